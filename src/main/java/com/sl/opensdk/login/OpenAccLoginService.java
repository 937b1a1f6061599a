package com.sl.opensdk.login;

import com.sl.opensdk.base.Login;
import com.sl.opensdk.base.OnActivityResultCallback;

/**
 * login by open platform account
 *
 */
public interface OpenAccLoginService extends
		OnActivityResultCallback, Login {

}
