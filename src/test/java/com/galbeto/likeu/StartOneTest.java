/*
 * Builds StartOne through the full Robolectric lifecycle and checks that the first child of its
 * content frame is a TextView showing Like-U; any other view type fails the cast.
 */
package com.galbeto.likeu;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartOneTest extends AppTest {

    @Test
    public void showsItsLayout() {
        StartOne start = Robolectric.buildActivity(StartOne.class).setup().get();
        ViewGroup content = (ViewGroup) start.findViewById(android.R.id.content);
        assertEquals("Like-U", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
