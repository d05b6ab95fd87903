// Stand-in for the ad module's app-open ad manager (com.cem.admodule): loads and shows no ad.
package com.cem.admodule.manager

import android.app.Application

class CemAppOpenManager(val application: Application)
