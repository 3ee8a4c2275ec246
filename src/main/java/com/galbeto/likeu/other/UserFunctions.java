/*
 * Wraps the app's web-service calls. Each public request method builds an ordered list of
 * name/value pairs, usually starting with a "tag" that names the server action, and passes it with
 * one of the static endpoint strings to the shared JSONParser. It returns the response text
 * unparsed, so the caller decodes it. Methods that act for the signed-in user get the id through
 * CommonDb.getLoginId with the context field, so that field has to be set before they run.
 * retunimage is the only method that touches files: it loads a fixed image from external storage
 * and turns it into Base64 text, which the image-upload and add-nurse requests send as base64data.
 */
package com.galbeto.likeu.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserFunctions {
	/**
	 * Each request method below reads exactly one of these endpoint strings, and several methods
	 * share one. acceptDeclineURL serves both request-status methods, getagencyMyAccountURL serves
	 * three profile-show methods, and getagencyMyAccounteditURL serves both account edits.
	 * Changing one address therefore redirects every method that reads it.
	 */
	private static String loginURL = "http://appserver.example/web/LikeU/webservices/v2/login.php";
	private static String LikeListURL = "http://www.appserver.example/web/LikeU/webservices/L_req_view_webservice.php";
	private static String agencyRegisterURL = "http://www.appserver.example/web/LikeU/webservices/v2/register.php";
	private static String getListingURL = "http://appserver.example/web/LikeU/webservices/v2/userlist.php";
	private static String profileEditURL = "http://appserver.example/web/LikeU/webservices/v2/profile_edit.php";
	private static String getListingURL1 = "http://www.appserver.example/web/LikeU/webservices/v2/friends.php";
	private static String acceptDeclineURL = "http://appserver.example/web/LikeU/webservices/L_req_status_update.php";
	private static String FriendListURL = "http://appserver.example/web/LikeU/webservices/L_Like_List_webservise.php";
	private static String agencynurserotaeditURL = "http://www.careservices.example/webservices/N_UpdateStaffRota.php";
	private static String SendDataURL = "http://www.careservices.example/webservices/R_tracklatlgn.php";
	private static String endRideURL = "http://www.careservices.example/webservices/R_newDrive.php";
	private static String endTrackURL = "http://www.careservices.example/webservices/R_createtrack1.php";
	private static String typeTrackURL = "http://www.careservices.example/webservices/R_uptadetrack.php";
	private static String getagencyURL = "http://www.careservices.example/webservices/N_getAllAgency.php";
	private static String getagencystaffrotaURL = "http://www.careservices.example/webservices/N_getStaffRotaAgencyID.php";
	/**
	 * This holds the same address as getNurseScheduleURL, so getAgencyStaffRota1 and
	 * D_getNurseSchdule reach one service with the same tag and keys.
	 */
	private static String getagencystaffrotaURL1 = "http://www.careservices.example/webservices/N_getStaffRotaAgencyIDNurseID.php";
	private static String deteltagencystaffrotaURL = "http://www.careservices.example/webservices/N_getStaffRotaDelete.php";
	private static String getagencynursestaffroatURL = "http://www.careservices.example/webservices/N_getNurseAgencyID.php";
	private static String getsearchagencyURL = "http://www.careservices.example/webservices/N_searchAgency.php";
	private static String profileURL = "http://www.careservices.example/webservices/v2/R_profileShow.php";
	
	private static String trackRateURL = "http://www.careservices.example/webservices/R_NewRating.php";
	private static String trackDetailsURL = "http://www.careservices.example/webservices/R_lastDrive.php";
	private static String trackDisShowURL = "http://www.careservices.example/webservices/R_trackdiscussionShow.php";
	private static String trackDisSendURL = "http://www.careservices.example/webservices/R_newDiscusssion.php";
	private static String getUserFeedURL = "http://www.careservices.example/webservices/R_trackAllShow.php";
	private static String getMemberURL = "http://www.careservices.example/webservices/R_UserMember.php";
	private static String addMyRideURL = "http://www.careservices.example/webservices/R_newRide.php";
	private static String getMyRideURL = "http://www.careservices.example/webservices/R_RideAllShow.php";
	private static String getFindMeTrackURL = "http://www.careservices.example/webservices/R_FindTrackShow.php";
	private static String getVideoTrackURL1 = "http://www.careservices.example/webservices/youtube/upload.php";
	private static String getVideoTrackURL = "http://www.careservices.example/webservices/R_VideolinkUpate.php";
	private static String getDINewsURL = "http://www.careservices.example/webservices/R_DLnewsShow.php";
	private static String getTopTrackURL = "http://www.careservices.example/webservices/R_TopTrackShow.php";
	private static String getJoinStreamURL = "http://www.careservices.example/webservices/R_JoinStremShow.php";
	private static String setLikeUnlikeURL = "http://www.appserver.example/web/LikeU/webservices/L_req_send_webservice.php";
	private static String bookSuccessURL = "http://www.careservices.example/webservices/N_updateBookingStatus.php";
	private static String featureplanURL = "http://www.careservices.example/webservices/N_addnursingslot.php";
	private static String getNurseRequestURL = "http://www.careservices.example/webservices/N_getNursePastTrasaction.php";
	private static String getNurseScheduleNURL = "http://www.careservices.example/webservices/N_getStaffRotaNurseID.php";
	private static String deleteRequestURL = "http://www.careservices.example/webservices/N_DeleteRequest.php";
	
	private static String getagencyMyAccountURL = "http://www.careservices.example/webservices/N_ProfileShow.php";
	private static String getagencyMyAccounteditURL = "http://www.careservices.example/webservices/R_ProfileUpdate.php";
	private static String getagencyMyAccountImgeditURL = "http://www.careservices.example/webservices/N_imageuploadEdit.php";
	private static String getNhomeMyAccountImgeditURL = "http://appserver.example/web/LikeU/webservices/v2/proImg_update.php";
	private static String getagencyMyNurseeditURL = "http://www.careservices.example/webservices/N_updateNurseProfile.php";
	private static String addnewnurseURL = "http://www.careservices.example/webservices/N_addnewnurse.php";
	private static String getNurseProfileURL = "http://www.careservices.example/webservices/N_NurseProfileShow.php";
	private static String getNurseScheduleURL = "http://www.careservices.example/webservices/N_getStaffRotaAgencyIDNurseID.php";
	private static String forgotpasswordURL = "http://www.careservices.example/webservices/N_forgotpassword.php";
	private static String getagencypasttrasURL = "http://www.careservices.example/webservices/N_getAgencyPastTrasaction.php";
	private static String getanhomepasttrasURL = "http://www.careservices.example/webservices/N_getNhomePastTrasaction.php";
	/**
	 * Package-visible and not assigned inside this class. A caller must set it before using any
	 * method that passes it to CommonDb.getLoginId to fill selfid, selfUserID, _ID or ID.
	 */
	Context context;

	/**
	 * Every request goes through this one instance. The methods here only assemble parameters and
	 * hand back its string result unchanged.
	 */
	private JSONParser jsonParser = new JSONParser();

	/**
	 * Sends the credentials under the "login" tag. The response is logged and returned as is, so
	 * the caller decides from its content whether login succeeded.
	 */
	public String D_userLogin(String username, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "login"));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		String json = jsonParser.getJSONFromUrlLogin(loginURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * Asks for listings with the gender argument and the signed-in user's id. Because of the ""+
	 * prefix, a null gender is sent as the four letters null rather than as a null value.
	 */
	public String S_getAllListing(String gender) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Listing"));
		params.add(new BasicNameValuePair("gender", ""+gender));
		params.add(new BasicNameValuePair("selfid", ""+ CommonDb.getLoginId(context)));

		String json = jsonParser.getJSONFromUrlLogin(getListingURL, params);
		Log.d("response1", "json=" + json);
		return json;
	}
	/**
	 * Sends the "user" tag with the signed-in user's id as selfid to the friends endpoint. The
	 * response is logged under the same "response1" label as the other list calls.
	 */
	public String getUserList(String gender) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "user"));
		params.add(new BasicNameValuePair("selfid", ""+ CommonDb.getLoginId(context)));

		String json = jsonParser.getJSONFromUrlLogin(getListingURL1, params);
		Log.d("response1", "json=" + json);
		return json;
	}

	/**
	 * Records a like from the signed-in user: selfUserID comes from CommonDb, while likedID and
	 * likedNmae carry the arguments as given. The key names are sent exactly as spelled here,
	 * including likedNmae.
	 */
	public String setlikeStats(String likeid, String likename) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "send"));
		params.add(new BasicNameValuePair("selfUserID", "" +
		CommonDb.getLoginId(context)));

		params.add(new BasicNameValuePair("likedID", likeid));
		params.add(new BasicNameValuePair("likedNmae", likename));
		String json = jsonParser.getJSONFromUrlLogin(setLikeUnlikeURL,
		params);
		return json;
	}
	/**
	 * Requests the "view" action at the like-list endpoint for the signed-in user's id and returns
	 * the raw server text.
	 */
	public String S_getAllListLike(String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "view"));
		params.add(new BasicNameValuePair("selfid", ""+ CommonDb.getLoginId(context)));
		
		String json = jsonParser.getJSONFromUrlLogin(LikeListURL, params);
		Log.d("response1", "json=" + json);
		return json;
	}
	
	/**
	 * Same shape as S_getAllListLike, but with the "list" tag and the friend-list endpoint.
	 */
	public String S_getAllListFriend(String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "list"));
		params.add(new BasicNameValuePair("selfid", ""+ CommonDb.getLoginId(context)));
		
		String json = jsonParser.getJSONFromUrlLogin(FriendListURL, params);
		Log.d("response1", "json=" + json);
		return json;
	}
	
	/**
	 * Every profile field gets the ""+ prefix and goes under an underscore key, with the signed-in
	 * user's id as _ID. An empty string goes out empty, while a null is sent as the text "null".
	 */
	public String D_userProfileEdit(String email, String gender, String age, String birthdate, String mobile, String city, String name) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Updateprofile"));
		params.add(new BasicNameValuePair("_gender", ""+gender));
		params.add(new BasicNameValuePair("_age", ""+age));
		params.add(new BasicNameValuePair("_city", ""+city));
		params.add(new BasicNameValuePair("_birthdate", ""+birthdate));
		params.add(new BasicNameValuePair("_email", ""+email));
		params.add(new BasicNameValuePair("_mobile", ""+mobile));
		params.add(new BasicNameValuePair("_name", ""+name));
		params.add(new BasicNameValuePair("_ID", ""+ CommonDb.getLoginId(context)));
		String json = jsonParser.getJSONFromUrlLogin(profileEditURL, params);
		Log.d("response1", "json=" + json);
		return json;
	}
	
	/**
	 * Posts to the same endpoint as acceptDecline. The two differ in their tag ("update" versus
	 * "acceptdecline") and their key names (reqId and requestStatus versus reqid and status).
	 */
	public String D_requestacceptdecline(String reqId, String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "update"));
		params.add(new BasicNameValuePair("reqId", reqId));
		params.add(new BasicNameValuePair("requestStatus", status));
		String json = jsonParser.getJSONFromUrlLogin(acceptDeclineURL, params);
		return json;
	}

	/**
	 * Besides the request id and status, this variant sends the nurse's id and name under nurseID
	 * and nurseName.
	 */
	public String acceptDecline(String reqid, String nurseID, String status, String nurseName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "acceptdecline"));
		params.add(new BasicNameValuePair("reqid", reqid));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("nurseID", nurseID));
		params.add(new BasicNameValuePair("nurseName", nurseName));
		String json = jsonParser.getJSONFromUrlLogin(acceptDeclineURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Sends one rota entry's new date and time range for an agency and nurse. The id argument goes
	 * out under the key rotaid.
	 */
	public String editNurseRota(String agencyid, String nurseid, String id, String nursename,
			String startdate, String enddate, String starttime, String endtime){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "updateStaffRota"));
		params.add(new BasicNameValuePair("agencyid", agencyid));
		params.add(new BasicNameValuePair("nurseid", nurseid));
		params.add(new BasicNameValuePair("rotaid", id));
		params.add(new BasicNameValuePair("startdate", startdate));
		params.add(new BasicNameValuePair("enddate", enddate));
		params.add(new BasicNameValuePair("starttime", starttime));
		params.add(new BasicNameValuePair("endtime", endtime));		
		String json = jsonParser.getJSONFromUrlLogin(agencynurserotaeditURL, params);		
		Log.e("JSON", json.toString());
		return json;		
	}

	/**
	 * birthdate is always sent as the fixed text "zz", and latitude and longitude as empty
	 * strings. The values passed in go out as name, username, password, city, gender, email,
	 * mobile and age.
	 */
	public String D_userRegister(String strname, String strusrname,
			String strpassword, String strcity, String stremail,
			String strmobile, String strage, String strgender, boolean isimg) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Register"));
		params.add(new BasicNameValuePair("name", strname));
		params.add(new BasicNameValuePair("username", strusrname));
		params.add(new BasicNameValuePair("password", strpassword));
		params.add(new BasicNameValuePair("birthdate", "zz"));
		params.add(new BasicNameValuePair("city", strcity));
		params.add(new BasicNameValuePair("gender", strgender));
		params.add(new BasicNameValuePair("email", stremail));
		params.add(new BasicNameValuePair("mobile", strmobile));
		params.add(new BasicNameValuePair("age", strage));
		params.add(new BasicNameValuePair("latitude", ""));
		params.add(new BasicNameValuePair("longitude", ""));
		String json = jsonParser.getJSONFromUrlLogin(agencyRegisterURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Registers a vehicle for a driver under the "newdrive" tag, the same tag D_endRide uses on a
	 * different endpoint. img is sent exactly as the caller passes it.
	 */
	public String D_addMyRide(String driverID, String cname, String model, String make, String year, String img) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "newdrive"));
		params.add(new BasicNameValuePair("Car", cname));
		params.add(new BasicNameValuePair("Model", model));
		params.add(new BasicNameValuePair("Make", make));
		params.add(new BasicNameValuePair("Year", year));
		params.add(new BasicNameValuePair("cimg", img));
		params.add(new BasicNameValuePair("driverID", driverID));

		String json = jsonParser.getJSONFromUrlLogin(addMyRideURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Saves a finished track. startaddr and endaddr go out as startloc and endloc, and d_id as
	 * creatorid. videolink is always the text "1" here; TrackvedeoUrl is the method that sends a
	 * caller-chosen videolink for an id.
	 */
	public String D_endTrack(String d_trackname, String startaddr,
			String endaddr, String starttime, String endtime, String d_id,
			String startlat, String startlng, String endlat, String endlng,
			String img) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "newtrack"));
		params.add(new BasicNameValuePair("trackname", d_trackname));
		params.add(new BasicNameValuePair("starttime", starttime));
		params.add(new BasicNameValuePair("endtime", endtime));
		params.add(new BasicNameValuePair("startloc", startaddr));
		params.add(new BasicNameValuePair("endloc", endaddr));
		params.add(new BasicNameValuePair("creatorid", d_id));
		params.add(new BasicNameValuePair("startlat", startlat));
		params.add(new BasicNameValuePair("startlng", startlng));
		params.add(new BasicNameValuePair("endlat", endlat));
		params.add(new BasicNameValuePair("endlng", endlng));
		params.add(new BasicNameValuePair("videolink", "1"));
		params.add(new BasicNameValuePair("img", img));

		String json = jsonParser.getJSONFromUrlLogin(endTrackURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Records one drive over a track. startlocation and endlocation are sent empty. The end-time
	 * key is endTime with a capital T while the start key is starttime, so the keys must stay
	 * exactly as written.
	 */
	public String D_endRide(String trackid, String drivename, String driverid,
			String startlat, String startlng, String endlat, String endlng,
			String starttime, String endtime, String img) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "newdrive"));
		params.add(new BasicNameValuePair("trackID", trackid));
		params.add(new BasicNameValuePair("driverID", driverid));
		params.add(new BasicNameValuePair("drivename", drivename));
		params.add(new BasicNameValuePair("startlocation", ""));
		params.add(new BasicNameValuePair("endlocation", ""));
		params.add(new BasicNameValuePair("starttime", starttime));
		params.add(new BasicNameValuePair("endTime", endtime));
		params.add(new BasicNameValuePair("startlat", startlat));
		params.add(new BasicNameValuePair("startlng", startlng));
		params.add(new BasicNameValuePair("endlat", endlat));
		params.add(new BasicNameValuePair("endlng", endlng));
		params.add(new BasicNameValuePair("img", img));

		String json = jsonParser.getJSONFromUrlLogin(endRideURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * The argument order (radius, lat, lng) differs from the key order (_lat, _lon, distance).
	 * Callers must pass the radius first: D_findMeTrack("5", "51.5", "-0.1") sends distance=5,
	 * _lat=51.5 and _lon=-0.1.
	 */
	public String D_findMeTrack(String radius, String lat, String lng) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "FindShow"));
		params.add(new BasicNameValuePair("_lat", lat));
		params.add(new BasicNameValuePair("_lon", lng));
		params.add(new BasicNameValuePair("distance", radius));
		String json = jsonParser.getJSONFromUrlLogin(getFindMeTrackURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Sends the track type under the key secrete and the track id under ID, using the "update"
	 * tag.
	 */
	public String D_TrackType(String track_type, String track_id) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "update"));
		params.add(new BasicNameValuePair("secrete", track_type));
		params.add(new BasicNameValuePair("ID", track_id));
		String json = jsonParser.getJSONFromUrlLogin(typeTrackURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Sends a rating for a track by a driver under "newRating". The value is passed as text, with
	 * no range check here.
	 */
	public String TrackRating(String d_id, String track_id, String ratedValue) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "newRating"));
		params.add(new BasicNameValuePair("driverid", d_id));
		params.add(new BasicNameValuePair("trackid", track_id));
		params.add(new BasicNameValuePair("Rating", ratedValue));
		String json = jsonParser.getJSONFromUrlLogin(trackRateURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * Attaches a video link to a record id. screentype travels with it, as it does in both
	 * discussion methods.
	 */
	public String TrackvedeoUrl(String VideoUrl,String id,String screentype) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "update"));
		params.add(new BasicNameValuePair("_ID",id));
		params.add(new BasicNameValuePair("videolink",VideoUrl));
		params.add(new BasicNameValuePair("screentype",screentype));
		String json = jsonParser.getJSONFromUrlLogin(getVideoTrackURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * The request id is sent under the key redid. The response is logged before it is returned.
	 */
	public String deleteRequest(String reqid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "DeleteRequest"));
		params.add(new BasicNameValuePair("redid", reqid));
		String json = jsonParser.getJSONFromUrlLogin(deleteRequestURL, params);
		Log.e("JSON", json.toString());
		Log.d("reqid","reqid"+json);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * Loads a track's discussion. The driveID argument goes out as screenID with screentype beside
	 * it, the same two keys TrackDiscussionSend fills.
	 */
	public String TrackDiscussionShow(String track_id, String driveID,String screentype) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "trackDiscussionshow"));
		params.add(new BasicNameValuePair("trackID", track_id));
		params.add(new BasicNameValuePair("screenID", driveID));
		params.add(new BasicNameValuePair("screentype", screentype));
		String json = jsonParser.getJSONFromUrlLogin(trackDisShowURL, params);
		Log.e("JSON", json.toString());
		return json;
	}


	/**
	 * Posts a comment. date and time are both sent as the fixed text "1". d_id goes out as
	 * driverID and driveID as screenID, so these two similar arguments must not be swapped.
	 */
	public String TrackDiscussionSend(String track_id, String d_id,
			String comment, String driveID,String screentype) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "newdiscussion"));
		params.add(new BasicNameValuePair("trackID", track_id));
		params.add(new BasicNameValuePair("driverID", d_id));
		params.add(new BasicNameValuePair("screenID", driveID));
		params.add(new BasicNameValuePair("screentype", screentype));		
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("date", "1"));
		params.add(new BasicNameValuePair("time", "1"));
		String json = jsonParser.getJSONFromUrlLogin(trackDisSendURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Requests the last drive for a track id under the "lastdrive" tag.
	 */
	public String D_TrackDetails(String track_id) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "lastdrive"));		
		params.add(new BasicNameValuePair("trackID", track_id));
		String json = jsonParser.getJSONFromUrlLogin(trackDetailsURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Sends only the "AllAgency" tag, with no other parameters, to the agency-listing endpoint.
	 */
	public String D_getTrack() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllAgency"));
		String json = jsonParser.getJSONFromUrlLogin(getagencyURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Lists the rota for one agency. The single id is sent as agencyID under the "AllStaffRota"
	 * tag.
	 */
	public String getAgencyStaffRota(String agencyID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllStaffRota"));
		params.add(new BasicNameValuePair("agencyID", agencyID));

		String json = jsonParser.getJSONFromUrlLogin(getagencystaffrotaURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * Adds nurseID to the agency rota query and uses the second rota endpoint. Both ids are passed
	 * without the ""+ prefix, unlike D_getNurseSchdule, which sends a null as "null".
	 */
	public String getAgencyStaffRota1(String agencyID, String nurseID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllStaffRota"));
		params.add(new BasicNameValuePair("agencyID", agencyID));
		params.add(new BasicNameValuePair("nurseID", nurseID));

		String json = jsonParser.getJSONFromUrlLogin(getagencystaffrotaURL1, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * Updates a booking. The transaction id goes out as trasactionid and the status as
	 * trasactionstatus. tid is the third argument and status the fourth, so the order matters at
	 * call sites.
	 */
	public String bookSuccess(String agencyID,String nhid,String tid,String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "updateBooking"));
		params.add(new BasicNameValuePair("agencyid", agencyID));
		params.add(new BasicNameValuePair("nursinghomeid", nhid));
		params.add(new BasicNameValuePair("trasactionstatus", status));
		params.add(new BasicNameValuePair("trasactionid", tid));
		String json = jsonParser.getJSONFromUrlLogin(bookSuccessURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Adds booking slots for an agency. Every value is passed through unchanged as text, so the
	 * caller decides how the date, amount and duration are formatted.
	 */
	public String featureplan(String agencyid, String bdate,String bamount,
			String bdurationdays, String noofslot, String trasStatus, String trasId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "NewSlot"));
		params.add(new BasicNameValuePair("agencyid", agencyid));
		params.add(new BasicNameValuePair("bdate", bdate));
		params.add(new BasicNameValuePair("bamount", bamount));
		params.add(new BasicNameValuePair("bdurationdays", bdurationdays));
		params.add(new BasicNameValuePair("noofslot", noofslot));
		params.add(new BasicNameValuePair("trasStatus", trasStatus));
		params.add(new BasicNameValuePair("trasId", trasId));
		String json = jsonParser.getJSONFromUrlLogin(featureplanURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Deletes one rota entry, identified only by its rotaid, under the "DeleteStaffRota" tag.
	 */
	public String deleteAgencyStaffRota(String rotaid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "DeleteStaffRota"));
		params.add(new BasicNameValuePair("rotaid", rotaid));

		String json = jsonParser.getJSONFromUrlLogin(deteltagencystaffrotaURL, params);
		Log.e("JSON", json.toString());
		return json;
	}


	/**
	 * The id argument is sent as agencyID with the "AllNurse" tag, so callers pass an agency's id
	 * here.
	 */
	public String S_getNurses(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllNurse"));
		params.add(new BasicNameValuePair("agencyID", id));

		String json = jsonParser.getJSONFromUrlLogin(getagencynursestaffroatURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Sends the caller's text under the key search with the "searchAgency" tag, without trimming
	 * it here.
	 */
	public String search(String s) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "searchAgency"));
		params.add(new BasicNameValuePair("search", s));

		String json = jsonParser.getJSONFromUrlLogin(getsearchagencyURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Like D_getMyFeed, D_getMembers and getDINews, this sends only a tag, so the server response
	 * depends on nothing the caller passes.
	 */
	public String getTopTracks() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "toptrackshow"));		
		String json = jsonParser.getJSONFromUrlLogin(getTopTrackURL,params );
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Requests the full feed under the "trackAllshow" tag, with no filtering parameters.
	 */
	public String D_getMyFeed() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "trackAllshow"));
		String json = jsonParser.getJSONFromUrlLogin(getUserFeedURL, params);
		Log.e("JSON", json.toString());
		return json;
	}


	/**
	 * Requests the member list under the "usershow" tag.
	 */
	public String D_getMembers() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "usershow"));
		String json = jsonParser.getJSONFromUrlLogin(getMemberURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	
	/**
	 * Requests the news list under the "dlnewsshow" tag.
	 */
	public String getDINews() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "dlnewsshow"));
		String json = jsonParser.getJSONFromUrlLogin(getDINewsURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	/**
	 * Lists the rides recorded for one driver id under the "RideShow" tag.
	 */
	public String D_getMyRide(String d_id) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "RideShow"));
		params.add(new BasicNameValuePair("driverID", d_id));
		String json = jsonParser.getJSONFromUrlLogin(getMyRideURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	/**
	 * This is the only request that goes through getJSONFromUrlSenddata rather than
	 * getJSONFromUrlLogin. The trackid argument is sent as the profile id, and the parameter list,
	 * not the response, is what gets logged.
	 */
	public String myProfile(String trackid) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "proifleshow"));
		params.add(new BasicNameValuePair("id", trackid));

		Log.d("params", "" + params);

		String json = jsonParser.getJSONFromUrlSenddata(profileURL, params);

		return json;

	}
	//    my accounts
	public String agencyMyAccountShow(String  id) {

		// Fetches an account profile with logintype fixed to "Agency". nursingHomeMyAccountShow
		// and nurseshow send the same tag and key to this endpoint with "Nursing Home" instead.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("logintype", "Agency"));
		params.add(new BasicNameValuePair("ID", id));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccountURL, params);
		Log.e("JSON", json.toString());
		return json;

	}

	public String agencyMyAccountEdit(String agnyid,String name,String loc,String rate,String about) {

		// Sends agency details with logintype "Agency". nursingMyAccountEdit uses the same
		// endpoint and the same agencyname and location keys, but sends postcode, telephone and
		// email instead of rate and aboutagency.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "profileupdate"));			
		params.add(new BasicNameValuePair("logintype", "Agency"));
		params.add(new BasicNameValuePair("ID", agnyid));
		params.add(new BasicNameValuePair("agencyname",""+name));
		params.add(new BasicNameValuePair("location", ""+loc));
		params.add(new BasicNameValuePair("rate", ""+rate));
		params.add(new BasicNameValuePair("aboutagency", ""+about));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccounteditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}

	public String agencyMyAccountImgEdit(String agnyid) {

		// Uploads the picture from retunimage for the given id. If the file is absent or cannot be
		// decoded, base64data goes out as an empty string and the request is still made.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("logintype", "Agency"));
		params.add(new BasicNameValuePair("ID", agnyid));
		// retunimage runs inline here, so the file is read, decoded and re-encoded before the
		// parameter list is complete and before any network call.
		params.add(new BasicNameValuePair("base64data", retunimage()));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccountImgeditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}

	/**
	 * Loads Likeu/IMG/img1.JPG under external storage, re-encodes it as JPEG at quality 75 and
	 * returns the bytes as Base64 text. It returns an empty string when the file is missing or
	 * cannot be decoded as a bitmap, so callers always get a string to put into a request.
	 */
	public String retunimage(){

		String extr = Environment.getExternalStorageDirectory().toString();
		File newFolder = new File(extr + "/Likeu");
		// The folders are created parent first because File.mkdir makes only one directory level.
		// Creating IMG before Likeu existed would fail.
		if (!newFolder.exists()) {
			Log.d("TAG",""+newFolder.exists());
			newFolder.mkdir();
		}

		File aFolder = new File(extr + "/Likeu/IMG");
		if (!aFolder.exists()) {
			Log.d("TAG-->aFolder.exists()",""+aFolder.exists());
			aFolder.mkdir();
		}
		// The file name is fixed, so whatever last wrote img1.JPG into this folder decides which
		// picture is uploaded.
		File imagefile = new File(aFolder.getAbsolutePath(), "img1.JPG");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imagefile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		}


		// decodeStream returns null when the bytes are not an image it can read. The stream is
		// closed before that result is checked, so it is released on both the null and the success
		// path.
		Bitmap bm = BitmapFactory.decodeStream(fis);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bm == null) {
			return "";
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-compressing means the uploaded bytes are always JPEG at quality 75, whatever encoding
		// the file on disk held.
		bm.compress(Bitmap.CompressFormat.JPEG, 75, baos); //bm is the bitmap object
		byte[] b = baos.toByteArray();

		// Base64.DEFAULT pads with '=' and wraps lines at 76 characters, each ending in a newline.
		// For example, 100 compressed bytes become 136 characters, sent as a 76-character line and
		// a 60-character line.
		String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		Log.d("encodedImage",""+encodedImage);
		Bitmap.createScaledBitmap(bm, 300, 300, true);
		return encodedImage;
	}

	/**
	 * When isimg is true, the stored image is read and encoded through retunimage; otherwise
	 * base64data is sent empty, so the key is always present. The argument order (agnid, name,
	 * address, phn, email, …) differs from the key order, so match arguments by name, not by
	 * position.
	 */
	public String D_addNuwNurse(String agnid, String name, String address,
			String phn, String email, boolean isimg, String EditText_age1,
			String EditText_experience1, String EditText_password1,
			String EditText_postcode1, String latitude, String longitude) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "NewNurse"));
		params.add(new BasicNameValuePair("agencyid", agnid));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("nursename", name));
		params.add(new BasicNameValuePair("nurseaddress", address));
		params.add(new BasicNameValuePair("nursephn", phn));
		params.add(new BasicNameValuePair("postalcode", EditText_postcode1));
		params.add(new BasicNameValuePair("age", EditText_age1));
		params.add(new BasicNameValuePair("exp", EditText_experience1));
		params.add(new BasicNameValuePair("password", EditText_password1));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("longitude", longitude));
		if (isimg) {
			params.add(new BasicNameValuePair("base64data", retunimage()));
		} else {
			params.add(new BasicNameValuePair("base64data", ""));
		}

		String json = jsonParser.getJSONFromUrlLogin(addnewnurseURL, params);
		return json;
	}

	/**
	 * Requests a nurse profile by id with the "ProfilShow" tag, the same tag the account-show
	 * methods use. No logintype is sent here.
	 */
	public String D_getNurseprofile(String nurseID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("ID", nurseID));		
		String json = jsonParser.getJSONFromUrlLogin(getNurseProfileURL, params);
		return json;
	}

	/**
	 * Both ids get the ""+ prefix, so a null agency or nurse id goes out as the text "null".
	 */
	public String D_getNurseSchdule(String agnyid,String nurseID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("tag", "AllStaffRota"));
		params.add(new BasicNameValuePair("agencyID", ""+agnyid));
		params.add(new BasicNameValuePair("nurseID", ""+nurseID));

		String json = jsonParser.getJSONFromUrlLogin(getNurseScheduleURL, params);
		return json;
	}

	/**
	 * The single argument is sent as nurseID to the nurse-only rota endpoint, with no agency id.
	 */
	public String getNurseSchdule(String agnyid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllStaffRota"));		
		params.add(new BasicNameValuePair("nurseID", ""+agnyid));

		String json = jsonParser.getJSONFromUrlLogin(getNurseScheduleNURL, params);
		return json;
	}


	public String agencyMyNurseEdit(String agnyid, String nurseID,
			String nursename, String add, String phn,
			String EditText_age1, String EditText_experience1,
			String EditText_password1, String EditText_postcode1,
			String EditText_email1) {
		// The first five values get the ""+ prefix, so a null becomes "null". Postcode, age,
		// experience, password and email are passed through unchanged.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "UpdateNurse"));			
		params.add(new BasicNameValuePair("agencyid",""+agnyid));
		params.add(new BasicNameValuePair("nurseid",""+nurseID));
		params.add(new BasicNameValuePair("nursename",""+nursename));
		params.add(new BasicNameValuePair("nurseaddress",""+add));
		params.add(new BasicNameValuePair("nursephn",""+phn));
		params.add(new BasicNameValuePair("postalcode", EditText_postcode1));
		params.add(new BasicNameValuePair("age", EditText_age1));
		params.add(new BasicNameValuePair("exp", EditText_experience1));
		params.add(new BasicNameValuePair("password", EditText_password1));
		params.add(new BasicNameValuePair("email", EditText_email1));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyNurseeditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}

	public String agencyMyAccountImgEdit() {

		// Same upload as the one-argument overload, but the id comes from CommonDb.getLoginId with
		// the context field instead of from the caller.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("logintype", "Agency"));
		params.add(new BasicNameValuePair("ID", "" + CommonDb.getLoginId(context)));
		params.add(new BasicNameValuePair("base64data", retunimage()));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccountImgeditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}
	public String D_userforgotpassword(String email, String type) {

		// Requests a password reset by email. type goes out as logintype, the key the account
		// methods fill with "Agency" or "Nursing Home".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "forgotpassword"));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("logintype", type));

		String json = jsonParser.getJSONFromUrlLogin(forgotpasswordURL, params);

		return json;

	}

	/**
	 * Lists past transactions by agencyID. getNhomePastTras and getNurseRequest follow the same
	 * pattern but send their single id as nursinghomeID and nurseID, even though each names its
	 * parameter agencyID.
	 */
	public String getAgencyPastTras(String agencyID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllAgencyPastTras"));
		params.add(new BasicNameValuePair("agencyID", agencyID));

		String json = jsonParser.getJSONFromUrlLogin(getagencypasttrasURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	public String getNhomePastTras(String agencyID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllNhomePastTras"));
		params.add(new BasicNameValuePair("nursinghomeID", agencyID));

		String json = jsonParser.getJSONFromUrlLogin(getanhomepasttrasURL, params);
		Log.e("JSON", json.toString());
		return json;
	}
	public String getNurseRequest(String agencyID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AllNursePastTras"));
		params.add(new BasicNameValuePair("nurseID", agencyID));

		String json = jsonParser.getJSONFromUrlLogin(getNurseRequestURL, params);
		Log.e("JSON", json.toString());
		return json;
	}

	
	public String NursingHomeMyAccountImgEdit() {

		// Sends only ID and base64data, with no tag. The image text comes from CommonDb.getImg
		// rather than retunimage, so whatever was stored there beforehand is what gets uploaded.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ID", "" + CommonDb.getLoginId(context)));
		params.add(new BasicNameValuePair("base64data", CommonDb.getImg()));

		String json = jsonParser.getJSONFromUrlLogin(getNhomeMyAccountImgeditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}


	public String nursingHomeMyAccountShow(String  id) {

		// Sends the "Nursing Home" logintype to the shared profile-show endpoint. nurseshow below
		// builds an identical request.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("logintype", "Nursing Home"));
		params.add(new BasicNameValuePair("ID", id));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccountURL, params);
		Log.e("JSON", json.toString());
		return json;

	}
	public String nurseshow(String  id) {

		// Tag, logintype, key and endpoint all match nursingHomeMyAccountShow, so the same id
		// gives the same request from either method.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ProfilShow"));
		params.add(new BasicNameValuePair("logintype", "Nursing Home"));
		params.add(new BasicNameValuePair("ID", id));

		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccountURL, params);
		Log.e("JSON", json.toString());
		return json;

	}

	public String nursingMyAccountEdit(String agnyid,String name,String loc,String postcode, String phn, String email) {

		// The nursing-home name goes under agencyname, the key agencyMyAccountEdit also uses.
		// logintype "Nursing Home" is the value that differs between the two requests.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "profileupdate"));
		params.add(new BasicNameValuePair("logintype", "Nursing Home"));
		params.add(new BasicNameValuePair("ID", agnyid));
		params.add(new BasicNameValuePair("agencyname",""+name));
		params.add(new BasicNameValuePair("location", ""+loc));
		params.add(new BasicNameValuePair("postcode", ""+postcode));
		params.add(new BasicNameValuePair("telephone", ""+phn));
		params.add(new BasicNameValuePair("email", ""+email));
		String json = jsonParser.getJSONFromUrlLogin(getagencyMyAccounteditURL, params);
		Log.e("JSON", json.toString());
		return json;

	}
}
