/*
 * Holds app-wide static state: the logged-in user and the WebUrlIntercept used by the WebView
 * fragments. It also saves and restores login details in the private UserInfo preferences.
 * Building an instance loads the stored user and creates a fresh interceptor, so this must happen
 * before any fragment reads these fields.
 */
package com.obrinia.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.util.DesUtil;
import com.common.util.MD5Util;
import com.common.util.StringUtils;
import com.common.util.TypeTransform;
import com.object.UserInfo;

public class StaticVal {

    public static UserInfo loginUser;


    public static int weixinPayType = 0;
    public static boolean weixinPayResultSta = false;

    public static WebUrlIntercept webUrlIntercept;

    private Context context;

    public StaticVal(Context context) {
        this.context = context;

        loginUser = userDataRead(context);

        webUrlIntercept = new WebUrlIntercept();
    }

    public static void userDataSave(Context context, UserInfo user){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // A blank username erases every entry in the file, including the stored key.
        if (StringUtils.isBlank(user.getUsername())) {
            editor.clear();
            editor.commit();
        }
        else {
            try {
                // Each save draws a new key from DesUtil.random(24) and stores that key after
                // MD5Util.convertMD5. It then DES-encrypts the password with the key and saves the
                // result as hex.
                String key = DesUtil.random(24);

                editor.putString("key", MD5Util.convertMD5(key));
                byte[] decByt = DesUtil.desCrypto(user.getPassword().getBytes(), key);

                String decPwd = TypeTransform.ascToHexString(decByt, decByt.length);
                editor.putString("UserName",user.getUsername());
                editor.putString("Password", decPwd);
                editor.putInt("UserId", user.getUserid());

                // If any step throws, commit is never reached and nothing from this save is
                // written.
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    public static UserInfo userDataRead(Context context){
        UserInfo user = new UserInfo();
        SharedPreferences mySharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        user.setUsername(mySharedPreferences.getString("UserName",""));
        // With a blank stored name, the user is returned at once and no id or password is read.
        if (!StringUtils.isBlank(user.getUsername())) {
            user.setUserid(mySharedPreferences.getInt("UserId",0));
        }
        else {
            return user;
        }

        try {
            String keyMD5 = mySharedPreferences.getString("key","");
            // The key is recovered by passing the stored value through convertMD5 again. A failure
            // here leaves the password unset.
            String key = MD5Util.convertMD5(keyMD5);
            String pwd = mySharedPreferences.getString("Password","");
            user.setPassword(new String(DesUtil.decrypt(TypeTransform.hexStringToAsc(pwd), key)));
        } catch (Exception e) {
        }
        return user;
    }

}
