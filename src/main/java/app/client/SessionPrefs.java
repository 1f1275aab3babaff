/*
 * Static helpers that save and read session strings. Every method opens the same preferences file
 * with mode 0, which is Context.MODE_PRIVATE. Each save edits one key and calls apply. apply
 * updates the in-memory copy at once and writes to disk in the background, so a read straight
 * after a save sees the new value. The getters return null when their key was never saved, except
 * getStoredBlob, whose default is a fixed literal.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper for session values.
 */
public final class SessionPrefs {

    /**
     * One shared file name is what lets values saved by one method be read by another, here or in
     * other classes.
     */
    private static final String PREF_FILE = "student_care_system";

    /**
     * The domain is stored under the literal key shown, and getSavedDomain must use the identical
     * literal to read it back.
     */
    public static void saveDomain(Context context, String domain) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, 0).edit();
        // As with every putString here, a null value removes the key instead of storing it.
        editor.putString("demo.drataren.com", domain);
        editor.apply();
    }

    /**
     * Returns null until saveDomain has run at least once.
     */
    public static String getSavedDomain(Context context) {
        return context.getSharedPreferences(PREF_FILE, 0).getString("demo.drataren.com", null);
    }

    /**
     * Saving a null token removes the stored one, so getAuthToken then returns null again.
     */
    public static void saveAuthToken(Context context, String authToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, 0).edit();
        editor.putString("authentication_token", authToken);
        editor.apply();
    }

    /**
     * The returned string is used as stored, with no prefix added.
     */
    public static String getAuthToken(Context context) {
        return context.getSharedPreferences(PREF_FILE, 0).getString("authentication_token", null);
    }

    /**
     * The key is "StudentId", with a capital S and I, and keys are case-sensitive.
     */
    public static void saveStudentId(Context context, String studentId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, 0).edit();
        editor.putString("StudentId", studentId);
        editor.apply();
    }

    /**
     * "test" and "tet" are separate keys, so saveTestValue and saveTetValue never overwrite each
     * other.
     */
    public static void saveTestValue(Context context, String test) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, 0).edit();
        editor.putString("test", test);
        editor.apply();
    }

    public static void saveTetValue(Context context, String tet) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, 0).edit();
        editor.putString("tet", tet);
        editor.apply();
    }

    /**
     * The key and the default value are the same literal string. When that key holds nothing, the
     * method returns this literal.
     */
    public static String getStoredBlob(Context context) {
        // Opened with the same file and mode as the other methods, so the read sees values written
        // through any of them.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, 0);
        return sharedPreferences.getString("iVBORw0KGgoAAAANSUhEUgAAASwAAABLCAMAAAD9JUoRAAAAM1BMVEUASen////V2/qjs/Rnhe8/aez19/4kWuqHnfHr7vy9yPfg5ftUd+2WqPPJ0vh4kfCwvvYlPjnuAAAFNklEQVR42u2Y2bbbIAxFmUcD/v+vrcUk26Ste5N2tavaT4Rg6XAA4YQRBEEQBEEQBEEQBEEQBEEQBEEQBEEQBPHvo10Qlv2PqCQPimJPEYYfsHexSmLid7X/Eaw0vGPYQzL/gFku8sn2J7S/z2YgkxDmlxLq+K5Zm+cHviXm+i3tNRL7/VjIF6D6FM4Fe4x40yzHD6RmLbH5unbZQ2T2+5F8eGR7Yh1M+qxZKS5mFNgS4+wZUPAF9qv2n+BAxXsIPvNEXvqay8+aZZahGvaEwgq4v6/9pxXec/6+WXMHy6ir9E+bta1DA5z905F07CsYjLJH/UTFm+R+HhB+Mku71BtF2tlZpJRQnnHU0aGmquSYPXrSkL8vMu31ArQjtJL4WP24QaR0TYKIi/ZNVfQxVAG1DsuD2mJpqMBoG0ouTCcpnYUPsjdWJIeMZdYSgVexFKYlkNnjqXGeD/pUA694yF2fib1nr6sxxyfcSq9uLxXMfAw+RdjzdS0vSRbtXZfmDdl2HOh1hjfURQVGi0c0LQWfks2mfG+wF+gWUPSUiU96zrqCQDM7tCxoloV29JBAM8Y7KMzwgVwq87LH0S3HJ+KeBE/WWftepxlUW08TdA3hIb++qrAennop2cyGfX2HY8phuoDjwKzrjtgCgadXUZ1rlmibLrVZdYUh1XPq55TkwbZU5gtFSKecGG9d2w4t2BHylgRJqH28SWxdpa7LlC3UfnNTEdu4BN5OyXvaedce+kKv4GYVuu1tnEg3C61REM2ee9y4IHyfJASax8JeoixmLfQ4auSSEKbckyDpon3vBd/W0aoHSlygiotkAwpRMq6FHI0VHXjDbD8zC46KW3twh2Hm1vF9s/YfvPilaRaM3dYkr7XrXuBcHaT6IdDeDRWYvbySbHGh0awF3Wurt1ez/N0srF3YcyI9NWsRgzdaqMagWVrdkrjXSx3tXLlYz79t3cmeF36RjGatjZXLleauZombWRozrmb9ws7aX/4OdRnjoFlrkkV7HtpLTb71rRl4I1yLgX7HLH0q9OHHZqnXZqmB/blZmKusL6ovzVqTTKw+Ffp91LTAje0m4qZDFWqJ9tisbf4CjTDigVnrMcRr7qFZtk5hrVW8WCZvZmGSBcXDRXu/4Mzs3np5CcvO0gx5bpaa52H/iVlDdbn0gJr00Cwk8OU+jG1zLGZhkoXC/SlebquAxkox3qHFUrPcl8yS0+UMilaz9GiMGUU0q8s0+lfNsubqFk5hNWtNsmqP/Fyn/FBfTjcbHooM0exXzNqHy66HkO2Q461VmC4elmsUm3woVNAzK4BJelY/+LiaVZYNDYiCPwJ9f1sKi1lLkkG4ap8j0/Agd7PyXAyM5jDaY7MEvLNKlfIIVto0DN+qCCRLDcOBOHrq8iJbfx0u45/QXfeqy30EyUgxvCKEgGih13ff4h/mbaG6CRbckizaRc+Jr63TbLf7bn5sKsCEfZXsj8ftrWHZncgnvv1o8LxiyunbOC4pu/RAUcXX6NGa01M408DOaMGRYGfkZqKUp7/W70kGnk/isDDNmwMNdpefdZevhNazf23c2VKuKkUoYxbZcJ9dzxgPvbmwLZrsbFVTe9SpR+/QJQLoFVkeZMmc2I9GyLYHEXKpOSr0fbTXr6w8Pvpd68xF0lt9Xgqo+fckq3Y1+xxeBSXAtz70xAlU7PoSTU/JwrF9NPKYxF+GVeyzeDhZxCMc3IXEMzyURuIRqZZz4qFXVLIe1ytOJeshRQCKEQRBEARBEARBEARBEARBPOIbEk8oLcYXtIQAAAAASUVORK5CYII=", "iVBORw0KGgoAAAANSUhEUgAAASwAAABLCAMAAAD9JUoRAAAAM1BMVEUASen////V2/qjs/Rnhe8/aez19/4kWuqHnfHr7vy9yPfg5ftUd+2WqPPJ0vh4kfCwvvYlPjnuAAAFNklEQVR42u2Y2bbbIAxFmUcD/v+vrcUk26Ste5N2tavaT4Rg6XAA4YQRBEEQBEEQBEEQBEEQBEEQBEEQBEEQBPHvo10Qlv2PqCQPimJPEYYfsHexSmLid7X/Eaw0vGPYQzL/gFku8sn2J7S/z2YgkxDmlxLq+K5Zm+cHviXm+i3tNRL7/VjIF6D6FM4Fe4x40yzHD6RmLbH5unbZQ2T2+5F8eGR7Yh1M+qxZKS5mFNgS4+wZUPAF9qv2n+BAxXsIPvNEXvqay8+aZZahGvaEwgq4v6/9pxXec/6+WXMHy6ir9E+bta1DA5z905F07CsYjLJH/UTFm+R+HhB+Mku71BtF2tlZpJRQnnHU0aGmquSYPXrSkL8vMu31ArQjtJL4WP24QaR0TYKIi/ZNVfQxVAG1DsuD2mJpqMBoG0ouTCcpnYUPsjdWJIeMZdYSgVexFKYlkNnjqXGeD/pUA694yF2fib1nr6sxxyfcSq9uLxXMfAw+RdjzdS0vSRbtXZfmDdl2HOh1hjfURQVGi0c0LQWfks2mfG+wF+gWUPSUiU96zrqCQDM7tCxoloV29JBAM8Y7KMzwgVwq87LH0S3HJ+KeBE/WWftepxlUW08TdA3hIb++qrAennop2cyGfX2HY8phuoDjwKzrjtgCgadXUZ1rlmibLrVZdYUh1XPq55TkwbZU5gtFSKecGG9d2w4t2BHylgRJqH28SWxdpa7LlC3UfnNTEdu4BN5OyXvaedce+kKv4GYVuu1tnEg3C61REM2ee9y4IHyfJASax8JeoixmLfQ4auSSEKbckyDpon3vBd/W0aoHSlygiotkAwpRMq6FHI0VHXjDbD8zC46KW3twh2Hm1vF9s/YfvPilaRaM3dYkr7XrXuBcHaT6IdDeDRWYvbySbHGh0awF3Wurt1ez/N0srF3YcyI9NWsRgzdaqMagWVrdkrjXSx3tXLlYz79t3cmeF36RjGatjZXLleauZombWRozrmb9ws7aX/4OdRnjoFlrkkV7HtpLTb71rRl4I1yLgX7HLH0q9OHHZqnXZqmB/blZmKusL6ovzVqTTKw+Ffp91LTAje0m4qZDFWqJ9tisbf4CjTDigVnrMcRr7qFZtk5hrVW8WCZvZmGSBcXDRXu/4Mzs3np5CcvO0gx5bpaa52H/iVlDdbn0gJr00Cwk8OU+jG1zLGZhkoXC/SlebquAxkox3qHFUrPcl8yS0+UMilaz9GiMGUU0q8s0+lfNsubqFk5hNWtNsmqP/Fyn/FBfTjcbHooM0exXzNqHy66HkO2Q461VmC4elmsUm3woVNAzK4BJelY/+LiaVZYNDYiCPwJ9f1sKi1lLkkG4ap8j0/Agd7PyXAyM5jDaY7MEvLNKlfIIVto0DN+qCCRLDcOBOHrq8iJbfx0u45/QXfeqy30EyUgxvCKEgGih13ff4h/mbaG6CRbckizaRc+Jr63TbLf7bn5sKsCEfZXsj8ftrWHZncgnvv1o8LxiyunbOC4pu/RAUcXX6NGa01M408DOaMGRYGfkZqKUp7/W70kGnk/isDDNmwMNdpefdZevhNazf23c2VKuKkUoYxbZcJ9dzxgPvbmwLZrsbFVTe9SpR+/QJQLoFVkeZMmc2I9GyLYHEXKpOSr0fbTXr6w8Pvpd68xF0lt9Xgqo+fckq3Y1+xxeBSXAtz70xAlU7PoSTU/JwrF9NPKYxF+GVeyzeDhZxCMc3IXEMzyURuIRqZZz4qFXVLIe1ytOJeshRQCKEQRBEARBEARBEARBEARBPOIbEk8oLcYXtIQAAAAASUVORK5CYII=");
    }
}
