/*
 * Server paths relative to a domain that callers prepend, e.g. `UPDATE_FCM_URL` is
 * "/api/rice_api/update_fcm.php".
 */
package com.bravotix.rice.Config;

public class URL {


    public static final String URL_FolderName = "/api/rice_api/";
    public static final String URL_ApiFolderName = "/api/";

    public final static String UPDATE_FCM_URL = URL_FolderName + "update_fcm.php";
    public final static String SIGN_UP_URL = URL_FolderName + "addUser.php";

    public static final String PRIVACY_POLICY_URL = "/privacyPolicies/rice_privacy.html";

    /**
     * A folder path with no trailing slash; `OurAppRecyclerAdapter` appends "/" and the image name
     * itself.
     */
    public static final String UPLOADED_THUMB_APP_IMAGE_URL = URL_FolderName + "ourApp";
    public static final String CHECK_USER_VERSION_URL = URL_FolderName + "checkUserVersion.php";

    public static final String SELECTED_APPS_LIST_URL = URL_FolderName + "getSelectedApps.php";

}
