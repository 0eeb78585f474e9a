package utils

import android.content.Context
import android.content.pm.PackageManager

/** The mObywatel app, which holds the mLegitymacja. */
const val MOBYWATEL_PACKAGE = "pl.nask.mobywatel"

/** Whether the mObywatel app is installed. */
fun isAppInstalled(context: Context): Boolean =
    try {
        context.packageManager.getPackageInfo(MOBYWATEL_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
