package pl.edu.velvaro.mobilny.login

import android.view.View

/** One step of the sign-in flow; clickData is what its image does when tapped. */
class LoginFlowStep(val clickData: View.OnClickListener?)
