/*
 * Produces device identifier strings and a display model name. computeDeviceId first tries a
 * digest of a MediaDrm device property and keeps its first 16 characters, then falls back through
 * reflected property lookups, Build.SERIAL, Build.getSerial and finally the Android ID, each step
 * replacing the value only when it equals a decoded sentinel. getDeviceIdFromProvider queries
 * CONTENT_URI, turns the second column into reversed uppercase hex, passes it through normalizeId
 * and stores the result in the static deviceId shared by all callers.
 */
package app.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tallanor.live.Main;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.UUID;

import app.strings.StringDecoder;

public class DeviceIdHelper {
  public Context context;

  /**
   * Set to a decoded default when the class loads and overwritten by every successful
   * getDeviceIdFromProvider call.
   */
  public static String deviceId;

  public static final Uri CONTENT_URI;

  public DeviceIdHelper(Context context) {
    this.context = context;
  }

  public String computeDeviceId() {
    StringDecoder.decode(-57576354109954L);
    UUID WV_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
    String drmId = null;
    MediaDrm mediaDrm = null;
    // Prefer a digest of the DRM device property, falling back to serial numbers below.
    try {
      // If this DRM scheme is unsupported the constructor throws, the catch logs it, and drmId
      // stays null, which leads to the serial fallbacks.
      mediaDrm = new MediaDrm(WV_UUID);
      byte[] widevineId = mediaDrm.getPropertyByteArray(StringDecoder.decode(-57580649077250L));
      MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(-57645073586690L));
      digest.update(widevineId);
      drmId = Utils.toHex(digest.digest());
    } catch (Exception e) {
      Log.e(StringDecoder.decode(-57679433325058L), StringDecoder.decode(-57696613194242L));
    } finally {
      // MediaDrm.close exists only from API 28, so older versions release the object with
      // release() instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (mediaDrm != null) {
          mediaDrm.close();
        }
      } else if (mediaDrm != null) {
        mediaDrm.release();
      }
    }
    if (drmId != null) {
      return drmId.substring(0, 16);
    }
    String serial;
    try {
      // Each reflected call passes one decoded key and casts its result to String. A null result
      // would make the next equals throw, which is caught and leads to the Android ID.
      Class<?> c = Class.forName(StringDecoder.decode(-56906339211778L));
      Method get = c.getMethod(StringDecoder.decode(-57026598296066L), String.class);
      serial = (String)get.invoke(c, StringDecoder.decode(-57043778165250L));
      if (serial.equals(StringDecoder.decode(-57078137903618L)))
        serial = (String)get.invoke(c, StringDecoder.decode(-57082432870914L)); 
      if (serial.equals(StringDecoder.decode(-57155447314946L)))
        serial = (String)get.invoke(c, StringDecoder.decode(-57159742282242L)); 
      if (serial.equals(StringDecoder.decode(-57211281889794L)))
        serial = (String)get.invoke(c, StringDecoder.decode(-57215576857090L)); 
      if (serial.equals(StringDecoder.decode(-57288591301122L)))
        serial = Build.SERIAL; 
      // Build.getSerial is tried only on API 26 and above, and only when the permission is granted.
      // Otherwise the earlier value stands.
      if ((serial.equals(StringDecoder.decode(-57292886268418L)) || serial.equals(StringDecoder.decode(-57327246006786L))) &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && 
        ContextCompat.checkSelfPermission(this.context, StringDecoder.decode(-57331540974082L)) == PackageManager.PERMISSION_GRANTED)
        serial = Build.getSerial(); 
      if (serial.equals(StringDecoder.decode(-57486159796738L)) || serial.equals(StringDecoder.decode(-57520519535106L)))
        serial = getAndroidId(); 
      if (serial.equals(StringDecoder.decode(-57524814502402L)))
        serial = getAndroidId(); 
      serial = serial.toUpperCase();
    } catch (Exception e) {
      // Any failure in the chain above falls back to the Android ID; Settings.Secure.getString can
      // return null, and then toUpperCase throws out of this method.
      serial = getAndroidId().toUpperCase();
    } 
    return serial;
  }

  /**
   * Applies nine regex replacements in a fixed order, and each one works on the output of the one
   * before, so reordering them can change the result.
   */
  public static final String normalizeId(String value) {
    String result = value;
    result = result.replaceAll(Main.vvvvvvvv1(), Main.vvvvvvv1());
    result = result.replaceAll(Main.vvvvvvvvvvvv1(), Main.vvvvvv1());
    result = result.replaceAll(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(), Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv());
    result = result.replaceAll(Main.vvvvvvvvvvvvv1(), Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvv());
    result = result.replaceAll(Main.vvvvvvvvvvvvvvvvvvvvvvvvvv(), Main.vvvvvvvvvvvvv1());
    result = result.replaceAll(Main.vvvvvvvvv1(), Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvv());
    result = result.replaceAll(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvv(), Main.vvvvvvvvvvv1());
    result = result.replaceAll(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), Main.vvvvvvvvvvvv1());
    result = result.replaceAll(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), Main.vvvvvvvvv1());
    return result;
  }

  /**
   * For example "sAMPLE" becomes "Sample"; an empty string is returned unchanged so that
   * substring(0, 1) is never reached.
   */
  public String capitalize(String text) {
    if (text.length() == 0)
      return text; 
    return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
  }

  /**
   * The prefix test is case-sensitive. With manufacturer "xyz", model "xyz 5" gives "Xyz 5", while
   * model "Q5" gives "Xyz", the decoded separator and "Q5".
   */
  public String getDeviceModel() {
    String manufacturer = Build.MANUFACTURER;    
    String model = Build.MODEL;
    if (model.startsWith(manufacturer))
      return capitalize(model); 
    return capitalize(manufacturer) + StringDecoder.decode(-58070275348994L) + model;
  }

  static {
    deviceId = StringDecoder.decode(-58164764629506L);
    CONTENT_URI = Uri.parse(Main.N);
  }

  public String getAndroidId() {
    return Settings.Secure.getString(this.context.getContentResolver(), StringDecoder.decode(-58023030708738L));
  }

  public static String getDeviceIdFromProvider(Context context) {
    try {
      ContentResolver cr = context.getContentResolver();
      // Main.O is passed as the single selection argument, and the projection, selection and sort
      // order are all null.
      Cursor cursor = cr.query(CONTENT_URI, null, null, new String[] { Main.O }, null);
      if (cursor == null)
        return StringDecoder.decode(-58078865283586L); 
      // Returns one decoded string for a null cursor, another when there is no first row or fewer
      // than two columns, and null on any exception.
      if (cursor.moveToFirst() && 
        cursor.getColumnCount() >= 2) {
        String value = cursor.getString(1);
        cursor.close();
        // The column must hold a decimal long, for example "4096" gives "1000" and reversed
        // "0001"; a null or non-numeric value throws, which is caught and gives null.
        String idHex = Long.toHexString(Long.parseLong(value));
        idHex = idHex.toUpperCase().trim();
        deviceId = (new StringBuilder(idHex)).reverse().toString();
        deviceId = normalizeId(deviceId);
        return deviceId;
      } 
      cursor.close();
      return StringDecoder.decode(-58121814956546L);
    } catch (SecurityException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    } 
    return null;
  }
}
