/*
 * Turns incoming SMS into remote commands for the anti-theft features, but only while the stored
 * subscription is "YES". onReceive rebuilds each message part from the broadcast's PDUs and
 * compares its body against fixed keywords, most of which must be followed by a space and the
 * value of sessionLoginManager.getstates(). A matching command writes flags into
 * SessionLoginManager, then starts or stops the related service or opens a screen. Disabling
 * commands and STOP, DEACTIVATELOCK and "change" take effect only when the sender equals the
 * stored alternate number. updateProfile and updateFirebaseToken post to the backend through the
 * shared AppController Volley queue, and their callbacks write back into the same session manager.
 */
package in.bridavo.antitheft.broadcast.sms;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.bridavo.antitheft.AppController;
import in.bridavo.antitheft.appservices.AppServiceActivity;
import in.bridavo.antitheft.basic.BaseMainActivity;
import in.bridavo.antitheft.features.AntitheftFeatureActivity;
import in.bridavo.antitheft.harmful.TheftModeMainActivity;
import in.bridavo.antitheft.harmful.TheftModeService;
import in.bridavo.antitheft.harmful.lockservice.MainService;
import in.bridavo.antitheft.harmful.motion.MotionChangeService;
import in.bridavo.antitheft.harmful.movement.MovementChangeService;
import in.bridavo.antitheft.harmful.picpocket.PicPocketService;
import in.bridavo.antitheft.harmful.plug.UsbEjectService;
import in.bridavo.antitheft.harmful.plug.connect.UsbConnectService;
import in.bridavo.antitheft.harmful.sim.SimCardService;
import in.bridavo.antitheft.locationservice.ShareWithFamily;
import in.bridavo.antitheft.locationservice.TrackingService;
import in.bridavo.antitheft.login.LoginActivity;
import in.bridavo.antitheft.session.SessionLoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomingSms extends BroadcastReceiver {

	// Get the object of SmsManager
	final SmsManager sms = SmsManager.getDefault();
	/**
	 * Recreated on every onReceive call, so it always reads the current stored session; the Volley
	 * callbacks in updateProfile also write through this field after onReceive has returned.
	 */
	SessionLoginManager sessionLoginManager;
	MediaPlayer mediaPlayer;
	Vibrator vibrator;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		// Retrieves a map of extended data from the intent.
		final Bundle bundle = intent.getExtras();
		sessionLoginManager = new SessionLoginManager(context);
		// Every command is ignored unless the stored subscription is exactly "YES"
		// (case-sensitive); any other value, including an empty one, drops the broadcast silently.
		if (sessionLoginManager.getSubscription().equals("YES")) {
		try {

			if (bundle != null) {
				// A long SMS arrives as several PDUs, and each one is parsed and matched on its
				// own below, so a command must fit within a single part.
				final Object[] pdusObj = (Object[]) bundle.get("pdus");

				for (int i = 0; i < pdusObj.length; i++) {

					SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
					String senderNum = currentMessage.getDisplayOriginatingAddress();
					String message = currentMessage.getDisplayMessageBody();


					// Holds the first six characters, used only by the "change" command; for
					// bodies shorter than six characters substring throws, the exception is
					// swallowed, and firstChars stays empty so "change" cannot match.
					String firstChars =  "";
                 try{
					firstChars = message.substring(0, 6);
				 }catch (Exception e){

				 }
						// The full body must equal "LOCK " plus the getstates() value, ignoring
						// case; for example, if getstates() returns "1234", then "lock 1234"
						// matches but "LOCK 1234 " with a trailing space does not.
						if(message.equalsIgnoreCase("LOCK " + sessionLoginManager.getstates())) {

							// A sender other than the alternate number is stored as the emergency
							// phone; the alternate number itself is never stored there.
							if (!sessionLoginManager.getAlternateNumber().equals(senderNum)) {
								sessionLoginManager.setEmergencyphone(senderNum);
							}
							sessionLoginManager.setTheftMode(true);
							sessionLoginManager.setRingmyphone("LOCK");
							Intent alertIntent = new Intent();
							alertIntent.setClassName(context.getPackageName(), TheftModeMainActivity.class.getName());
							sessionLoginManager.setTheftMode(true);
							// The receiver's context is not an Activity, so NEW_TASK is needed to
							// start one; CLEAR_TASK replaces whatever task the app already had
							// open.
							alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(alertIntent);

						}
						/******************** Sim Lock ****************/

                        else if (message.equalsIgnoreCase("ENABLESIMLOCK " + sessionLoginManager.getstates())) {

							// Enabling commands accept any sender who knows the keyword and
							// suffix, while the matching disable branch also requires the
							// alternate number as sender.
							sessionLoginManager.setSoundOnSim(true);

							SimCardService(context);


						}else if (message.equalsIgnoreCase("DISABLESIMLOCK "+ sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {

							sessionLoginManager.setSoundOnSim(false);
							try{
								// Stopping a service that is not running does nothing; the catch
								// only keeps a failure here from reaching the outer handler.
								context.stopService(new Intent(context, SimCardService.class));
							}catch (Exception e){}
						}

						/******************** Factory Reset ****************/

						else if (message.equalsIgnoreCase("ENABLEFACTORYRESET " + sessionLoginManager.getstates())) {

							// Only the flag changes here; no service is started, so whatever reads
							// this flag decides what it does.
							sessionLoginManager.setKeyEnableFactoryReset(true);

						}
						else if (message.equalsIgnoreCase("DISABLEFACTORYRESET " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {

							sessionLoginManager.setKeyEnableFactoryReset(false);


						}
						/******************** Don't TOuch Alarm ****************/

						else if (message.equalsIgnoreCase("ENABLEDONOTTOUCH " + sessionLoginManager.getstates())) {

							sessionLoginManager.setSoundOnMotion(true);
						// Starts MotionChangeService as a foreground service on Android O and
						// later, via DonotTouchService below.
						DonotTouchService(context);

						}

						else if (message.equalsIgnoreCase("DISABLEDONOTTOUCH " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {

							sessionLoginManager.setSoundOnMotion(false);
							try{
								context.stopService(new Intent(context, MotionChangeService.class));
							}catch (Exception e){}


						}

						/******************** USB eject ****************/

						else if (message.equalsIgnoreCase("ENABLEUSBEJECT " + sessionLoginManager.getstates())) {

							sessionLoginManager.setSoundOnUsbEject(true);

							UsbService(context);

						}else if (message.equalsIgnoreCase("DISABLEUSBEJECT "+ sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {
							sessionLoginManager.setSoundOnUsbEject(false);
							try{
								context.stopService(new Intent(context, UsbEjectService.class));
								// After the feature service stops, destroyMainService clears the
								// local lock, opens the feature screen and stops MainService; the
								// SIM and do-not-touch disable branches do not call it.
								destroyMainService(context);
							}catch (Exception e){}
							}


						else if (message.equalsIgnoreCase("ENABLEUSBCONNECT " + sessionLoginManager.getstates())) {

							sessionLoginManager.setSoundOnUsbConnect(true);

							UsbServiceConnect(context);

						}else if (message.equalsIgnoreCase("DISABLEUSBCONNECT " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {
							sessionLoginManager.setSoundOnUsbConnect(false);
							try{
								context.stopService(new Intent(context, UsbConnectService.class));
								destroyMainService(context);
							}catch (Exception e){}


						}
						/******************** PICK pocket ****************/

						else if (message.equalsIgnoreCase("ENABLEPICKPOCKETLOCK " + sessionLoginManager.getstates())) {

							sessionLoginManager.setSoundOnPickPocket(true);
							PickPocketService(context);

						}
						else if (message.equalsIgnoreCase("DISABLEPICKPOCKETLOCK " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {
							sessionLoginManager.setSoundOnPickPocket(false);
							try{
								context.stopService(new Intent(context, PicPocketService.class));
								destroyMainService(context);
							}catch (Exception e){}


						}

						/******************** Power Button ****************/

						else if (message.equalsIgnoreCase("ENABLEPOWERBUTTON " + sessionLoginManager.getstates())) {

							// Like factory reset, the power-button command only changes a stored
							// flag and starts nothing.
							sessionLoginManager.setPowerbutton(true);

						}else if (message.equalsIgnoreCase("DISABLEPOWERBUTTON " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {
							sessionLoginManager.setPowerbutton(false);


						}

						/******************** Movement Lock ****************/
						else if (message.equalsIgnoreCase("ENABLEMOVEMENTLOCK " + sessionLoginManager.getstates())) {

							sessionLoginManager.setSoundOnMovement(true);
						MovementChangeService(context);

						}
						else if (message.equalsIgnoreCase("DISABLEMOVEMENTLOCK " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {
							sessionLoginManager.setSoundOnMovement(false);
							try{
								context.stopService(new Intent(context, MovementChangeService.class));
								destroyMainService(context);
							}catch (Exception e){}

						}

						/******************** Share With Family ****************/
						else if (message.equalsIgnoreCase("ENABLESHAREWITHFAMILY " + sessionLoginManager.getstates())) {

							sessionLoginManager.setShareWithFamily(true);


									Intent shareWithFamilyIntent = new Intent(context, ShareWithFamily.class);

									try {
										// Texts the alternate number a link that carries this
										// device's stored phone number; if sending fails, for
										// example because SMS permission is missing, only a toast
										// is shown and the service start below still runs.
										sms.sendTextMessage(sessionLoginManager.getAlternateNumber(), null, "https://www.guardapp.example/api/sharing.php?phone="+sessionLoginManager.getPhone(), null, null);
									}catch (Exception e){
										Toast.makeText(context, "please disable and re-enable sms permission", Toast.LENGTH_SHORT).show();
									}

									try{

										context.startService(shareWithFamilyIntent);
										// The running check comes right after startService; if the
										// service is not listed yet, the stored share flag is set
										// back to false, but the "enabled" toast is shown either
										// way.
										if (!BaseMainActivity.isServiceRunning(context,
												ShareWithFamily.class)) {
											sessionLoginManager.setShareWithFamily(false);
										}
										Toast.makeText(context, "Family Sharing Enabled", Toast.LENGTH_SHORT).show();
									}catch (Exception e){
									}

						}
						else if (message.equalsIgnoreCase("DISABLESHAREWITHFAMILY " + sessionLoginManager.getstates()) && senderNum.equals(sessionLoginManager.getAlternateNumber())) {

							sessionLoginManager.setShareWithFamily(false);


						}
						else if (("change".equalsIgnoreCase(firstChars)) && senderNum.equals(sessionLoginManager.getAlternateNumber())  ) {

							// substring(7) drops the six-letter keyword and one separator
							// character; for example, "change 9876543210" stores "9876543210". A
							// body of exactly six characters makes substring throw, and the outer
							// catch stops processing the remaining parts.
							sessionLoginManager.setAlternateNumber(message.substring(7));
							// The new number is stored at once and sent to the server; if the
							// server accepts it, the callback stores it again together with the
							// current name.
							updateProfile(message.substring(7), sessionLoginManager.getName());
							Toast.makeText(context, firstChars, Toast.LENGTH_SHORT).show();

						}
						else if (message.equalsIgnoreCase("Logout " + sessionLoginManager.getstates())) {



							// Clears every stored profile and subscription field and marks the
							// session logged out before opening the login screen in a new task.
							sessionLoginManager.setName("");
							sessionLoginManager.setUsername("");
							sessionLoginManager.setPin("");
							sessionLoginManager.setPhone("");
							sessionLoginManager.setActivationdate("");
							sessionLoginManager.setExpirydate("");
							sessionLoginManager.setSubscription("");
							sessionLoginManager.setAlternateNumber("");
							sessionLoginManager.setPhoneVerified("");
							sessionLoginManager.setLogin(false);
							context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}


						//Secret  code
						else if (message.equalsIgnoreCase("resetserver")) {

							// Matches the bare keyword with no suffix and no sender check, and
							// posts the stored username and token to the server.
							updateFirebaseToken(sessionLoginManager.getUsername(),sessionLoginManager.getToken());


						}



						else if (message.equalsIgnoreCase("RING " + sessionLoginManager.getstates())) {

							if (!sessionLoginManager.getAlternateNumber().equals(senderNum)) {
								sessionLoginManager.setEmergencyphone(senderNum);
							}
							// RING repeats the LOCK flow with "RING" stored as the ring mode, so
							// TheftModeMainActivity sees which command started it.
							sessionLoginManager.setTheftMode(true);
							sessionLoginManager.setRingmyphone("RING");

							Intent alertIntent = new Intent();
							alertIntent.setClassName(context.getPackageName(), TheftModeMainActivity.class.getName());

							alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(alertIntent);




						}
						else if (message.equalsIgnoreCase("STOP") && senderNum.equals(sessionLoginManager.getAlternateNumber()) ) {
							// STOP clears both the harmful-service flag and theft mode before
							// stopping the theft, lock and tracking services, then reopens the
							// app-service screen.
							sessionLoginManager.setIsHarmfulServiceOn(false);
							sessionLoginManager.setTheftMode(false);
									try {
										context.stopService(new Intent(context, TheftModeService.class));
									} catch (Exception e) {


									}


									// One try covers both calls, so if stopping MainService
									// throws, TrackingService is not stopped.
									try {
										context.stopService(new Intent(context, MainService.class));
										context.stopService(new Intent(context, TrackingService.class));
									} catch (Exception e) {


									}

									Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
									appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									context.startActivity(appServiceIntent);

						}
									 else if (message.equalsIgnoreCase("DEACTIVATELOCK") && senderNum.equals(sessionLoginManager.getAlternateNumber())  ) {
                              // Each enabled lock feature is checked on its own, so one
                              // DEACTIVATELOCK turns off all of them; each one found also launches
                              // AppServiceActivity with CLEAR_TASK, so several enabled features
                              // start that screen several times.
                              if( sessionLoginManager.getSoundOnMotion()) {
								  sessionLoginManager.setSoundOnMotion(false);
								  sessionLoginManager.setLocalLock(false);
								  try{
									  context.stopService(new Intent(context, MotionChangeService.class));
								  }catch (Exception e){}
								  try{
									  context.stopService(new Intent(context, MainService.class));

								  }catch (Exception e){}
								  Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
								  appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								  context.startActivity(appServiceIntent);
							  }

											 // Same pattern for the SIM lock: clear its flag and
											 // the local lock, stop its service and MainService,
											 // then reopen the app-service screen.
											 if( sessionLoginManager.getSoundOnSim()) {
												 sessionLoginManager.setSoundOnSim(false);
												 sessionLoginManager.setLocalLock(false);
												 try{
													 context.stopService(new Intent(context, SimCardService.class));

												 }catch (Exception e){}
												 try{
													 context.stopService(new Intent(context, MainService.class));

												 }catch (Exception e){}
												 Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
												 appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
												 context.startActivity(appServiceIntent);
											 }

											 if( sessionLoginManager.getSoundOnPickPocket()) {
												 sessionLoginManager.setSoundOnPickPocket(false);
												 sessionLoginManager.setLocalLock(false);
												 try{
													 context.stopService(new Intent(context, PicPocketService.class));

												 }catch (Exception e){}
												 try{
													 context.stopService(new Intent(context, MainService.class));

												 }catch (Exception e){}
												 Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
												 appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
												 context.startActivity(appServiceIntent);
											 }
								// Same pattern for the USB-eject feature, reached even when
								// earlier blocks have already stopped MainService.
								if( sessionLoginManager.getSoundOnUsbEject()) {
									sessionLoginManager.setSoundOnUsbEject(false);
									sessionLoginManager.setLocalLock(false);
									try{
										context.stopService(new Intent(context, UsbEjectService.class));

									}catch (Exception e){}
									try{
										context.stopService(new Intent(context, MainService.class));

									}catch (Exception e){}
									Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
									appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									context.startActivity(appServiceIntent);
								}

								if( sessionLoginManager.getSoundOnUsbConnect()) {
									sessionLoginManager.setSoundOnUsbConnect(false);
									sessionLoginManager.setLocalLock(false);
									try{
										context.stopService(new Intent(context, UsbConnectService.class));
									}catch (Exception e){}
									try{
										context.stopService(new Intent(context, MainService.class));

									}catch (Exception e){}
									Intent appServiceIntent = new Intent(context, AppServiceActivity.class);
									appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									context.startActivity(appServiceIntent);
								}
							}
				}
			}
		}
		catch (Exception e) {
				// Any failure ends processing of the remaining message parts
		}
		}
	}

	/**
	 * Scans every service the ActivityManager reports as running and compares fully qualified
	 * class names, returning true on the first match and false if none matches.
	 */
	public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts the name, the stored phone and the new alternate number to the profile-update
	 * endpoint; the session is updated only when the JSON reply has "error" set to false.
	 */
	private void updateProfile(final String alternatePhoneNumber, final String name) {

		StringRequest strReq = new StringRequest(Request.Method.POST,
				"https://www.guardapp.example/api/appProfileUpdate.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jObj = new JSONObject(response);
					// getBoolean throws JSONException if the key is missing or not a boolean, and
					// that path leaves the session unchanged.
					boolean error = jObj.getBoolean("error");


					// Check for error node in json
					if (!error) {

						sessionLoginManager.setAlternateNumber(alternatePhoneNumber);
						sessionLoginManager.setName(name);
					} else {

						// Error in profile update. Get the error
						// message
						String errorMsg = jObj.getString("error_msg");
					}
				} catch (JSONException e) {
					// JSON error
				}

			}
		}, new Response.ErrorListener() {

			// Network and HTTP failures are dropped with no retry, so the local number stored by
			// the "change" branch stays in place even if the server never accepts it.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Posting parameters to profile update url
				Map<String, String> params = new HashMap<String, String>();
				params.put("name",name);
				// The phone is read from the session when Volley builds the request body, not when
				// updateProfile is called.
				params.put("phone", sessionLoginManager.getPhone());

				params.put("alternatephone",alternatePhoneNumber);
				return params;
			}

		};


		// The tag names this request in the shared queue, so it can be matched by that tag later.
		AppController.getInstance().addToRequestQueue(strReq, "req_profile_update");
	}

	/**
	 * On Android O and later, startForegroundService is required to start a service from the
	 * background, and the started service then has to call startForeground promptly or the system
	 * stops it; older versions use a plain startService.
	 */
	public void UsbService(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, UsbEjectService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, UsbEjectService.class);
			context.startService(serviceIntent);
		}
	}
	public void UsbServiceConnect(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, UsbConnectService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, UsbConnectService.class);
			context.startService(serviceIntent);
		}
	}
	public void PickPocketService(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, PicPocketService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, PicPocketService.class);
			context.startService(serviceIntent);
		}
	}
	public void DonotTouchService(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, MotionChangeService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, MotionChangeService.class);
			context.startService(serviceIntent);
		}
	}

	public void MovementChangeService(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, MovementChangeService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, MovementChangeService.class);
			context.startService(serviceIntent);
		}
	}
	/**
	 * Same version split as UsbService, for the SIM card monitoring service.
	 */
	public void SimCardService(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent serviceIntent = new Intent(context, SimCardService.class);
			context.startForegroundService(serviceIntent);
		} else {
			Intent serviceIntent = new Intent(context, SimCardService.class);
			context.startService(serviceIntent);
		}

	}

	/**
	 * Posts the username under the "email" key along with the token; the reply is only parsed, and
	 * network errors are ignored.
	 */
	private void updateFirebaseToken(final String username,final String token) {

		StringRequest strReq = new StringRequest(Request.Method.POST,
				"https://www.guardapp.example/api/updateToken.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jObj = new JSONObject(response);
					jObj.getBoolean("error");
				} catch (JSONException e) {
					// JSON error
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Posting parameters to token update url
				Map<String, String> params = new HashMap<String, String>();
				params.put("email",username);
				params.put("token", token);


				return params;
			}

		};


		AppController.getInstance().addToRequestQueue(strReq);
	}

	/**
	 * Clears the local lock before opening AntitheftFeatureActivity in a fresh task, then stops
	 * MainService; a failure while stopping it is swallowed so the screen change still stands.
	 */
	public void  destroyMainService(Context context){
		sessionLoginManager.setLocalLock(false);
		Intent appServiceIntent = new Intent(context, AntitheftFeatureActivity.class);
		appServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(appServiceIntent);
		try {
			context.stopService(new Intent(context, MainService.class));
		} catch (Exception e) {
		}
	}

  }
