package co.u.app

import com.facebook.react.ReactActivity

/** The launcher activity: it hosts the React Native root. */
class MainActivity : ReactActivity()
