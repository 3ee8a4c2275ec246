/*
 * Declares a parcelable list of IImage entries that is opened against a ContentResolver, indexed
 * by position or looked up by Uri, allows removal of entries, and has close and deactivate calls.
 */
package com.galbeto.likeu.other;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {
	public boolean		isEmpty();
	public int			getCount();
	
	public IImage		getImageAt(int i);
	public IImage		getImageForUri(Uri uri);
	public int			getImageIndex(IImage image);
	
	public void			open(ContentResolver cr);
	public void			close();
	
	public HashMap<String, String> getBucketIds();
	public void 		checkThumbnail(int n) throws IOException;
	public boolean		removeImageAt(int i);
	public boolean		removeImage(IImage image);
	public void			deactivate();
}
