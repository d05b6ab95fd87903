// Stand-in for the ad helper library's Application base (com.priberio.mytools): starts no ads.
package com.priberio.mytools

import android.app.Application

abstract class AppAdmob : Application()
