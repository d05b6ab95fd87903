package com.calteren.watchface

import android.app.Application

/**
 * Application subclass with no members, so it adds no behaviour to the base Application.
 */
class WearApplication : Application()
