/*
 * Declares string constants naming two Android permissions, READ_PRIVILEGED_PHONE_STATE and
 * MEDIA_CONTENT_CONTROL, nested in Manifest.permission.
 */
package in.bridavo.antitheft;

public final class Manifest {
    public static final class permission {
        public static final String READ_PRIVILEGED_PHONE_STATE =
                "android.permission.READ_PRIVILEGED_PHONE_STATE";
        public static final String MEDIA_CONTENT_CONTROL =
                "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
