package com.landeren.android.bluemoon.core.notifications
