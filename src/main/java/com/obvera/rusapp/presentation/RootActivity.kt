/*
 * Hosts the app's root screen: it draws edge-to-edge with light system bars, picking APIs by
 * Android version, and gets a CarouselStore view model from an injected factory. While the
 * activity is started, ShowMessageEffect messages from the view model's effects channel go to
 * handleMessage. handleMessage turns each effect into an outside action: opening the dialer,
 * opening app settings, sending the task to the background, or opening an app in a store. Store
 * opening falls back step by step: the app's launch intent, then a Play Store intent, then a
 * browser URL, then an error toast on container. Those toasts need container, which onCreate
 * assigns last. Stage builds open a dev menu on volume down.
 */
package com.obvera.rusapp.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obvera.applist.BuildConfig
import com.obvera.applist.R
import com.obvera.rusapp.common.presentation.dev.DevMenuActivity
import app.shared.main.common.R as CommonR
import app.di.factory.ViewModelFactoryHolder
import app.redux.effects.BaseEffect
import app.redux.effects.ConfirmMessage
import app.redux.effects.DialPhoneNumberMessage
import app.redux.effects.DismissEffect
import app.redux.effects.MessageStore
import app.redux.effects.OpenAppGalleryOrGooglePlayEffect
import app.redux.effects.OpenGooglePlayEffect
import app.redux.effects.ShowMessageEffect
import app.ui.toolbar.showErrorToast
import app.di.component.AppRegistry
import app.carousel.CarouselAction
import app.carousel.CarouselStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow

class RootActivity : MessageStore() {

    companion object {
        private const val defaultValue = 0
    }

    /**
     * Its factory is set only by the inject call in onCreate, so viewModel must not be read before
     * then.
     */
    private val factoryHolder: ViewModelFactoryHolder = ViewModelFactoryHolder()
    private val viewModel by lazy {
        ViewModelProvider(this, factoryHolder.factory)[CarouselStore::class.java]
    }

    lateinit var container: View
    override fun onCreate(savedInstanceState: Bundle?) {
        // factoryHolder must be injected before the lazy viewModel is first read, because that read
        // uses factoryHolder.factory.
        AppRegistry.rootComponent.inject(factoryHolder)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val appearanceLightStatusBars =
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            // Lets content draw behind the status and navigation bars.
            window.setDecorFitsSystemWindows(false)
            // The flag is passed as both value and mask, so only that appearance bit is set and
            // the other bits stay as they are.
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                appearanceLightStatusBars,
                appearanceLightStatusBars
            )
            val appearanceLightNavigationBars =
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                appearanceLightNavigationBars,
                appearanceLightNavigationBars
            )
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Before R, legacy visibility flags do the same job: light status bar icons, and
            // layout that extends under the navigation bar.
            var uiOptions =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            // Light navigation bar icons exist only from O; older versions get a translucent
            // navigation bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
            window.decorView.systemUiVisibility = uiOptions
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = getColor(CommonR.color.col_nav_bar)
        }

        // Runs on every creation, including recreation after a configuration change.
        viewModel.init(null)
        // Drains the effects channel while the activity is started; each message is handled here.
        lifecycleScope.launchWhenStarted {
            viewModel.effects.receiveAsFlow().collect { if (it is ShowMessageEffect) handleMessage(it.message) }
        }
        // IdleAction is sent only on a fresh start, not when the activity is restored from saved
        // state.
        if (savedInstanceState == null) {
            viewModel.dispatch(CarouselAction.IdleAction)
        }

        container = findViewById(R.id.container)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The flavor match ignores case, so "Stage" and "STAGE" also open the dev menu.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN &&
            BuildConfig.FLAVOR.equals(other = "stage", ignoreCase = true)
        ) {
            startActivity(Intent(applicationContext, DevMenuActivity::class.java))
            // Returning true consumes the key, so super never sees this volume-down press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun handleMessage(message: BaseEffect) {
        when (message) {
            is DialPhoneNumberMessage -> {
                val number = message.phoneNumber
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only prefills the dialer with the number; if no dialer exists, the
                // failure is logged and nothing else happens.
                callIntent.data = Uri.parse("tel:$number")
                try {
                    startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(packageName, "Error making phone call:", e)
                }
            }

            is DismissEffect -> {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds the uri package:<this app's package>, which opens the system details
                // screen for this app.
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }

            is ConfirmMessage -> {
                // Sends the whole task to the background, whether or not this activity is the
                // task's root.
                this.moveTaskToBack(true)
            }

            is OpenAppGalleryOrGooglePlayEffect -> {
                // This local shadows the activity's own packageName, so the log tag below is the
                // target app's package name.
                val packageName = message.packageName
                val appStoreId = message.appStoreId
                if (packageName != null) {
                    // If launching throws a NullPointerException, the app is looked up in Google
                    // Play instead.
                    try {
                        startActivity(
                            packageManager.getLaunchIntentForPackage(packageName)
                        )
                    } catch (e: NullPointerException) {
                        Log.e(packageName, "App not found by packageName $packageName", e)
                        openInGooglePlay(packageName)
                    }
                } else if (appStoreId != null && "gms" == "hms") { // true only in Huawei (hms) builds
                    openInBrowser(getString(R.string.huawei_app_gallery_uri, appStoreId))
                } else {
                    container.showErrorToast(errorMsgRes = R.string.common_error_title)
                }
            }

            is OpenGooglePlayEffect -> {
                openInGooglePlay(message.packageName)
            }
        }
        // forces the view model to be created
        viewModel
    }

    /**
     * The store intent URI is tried first; if no activity handles it, the web store URL opens in a
     * browser.
     */
    private fun openInGooglePlay(packageName: String) {
        try {
            val googlePlayUri = getString(R.string.google_play_app_intent_uri, packageName).toUri()
            startActivity(Intent(Intent.ACTION_VIEW, googlePlayUri))
        } catch (e: android.content.ActivityNotFoundException) {
            Log.e(packageName, "GooglePlay not found by packageName $packageName", e)
            openInBrowser(getString(R.string.google_play_app_uri, packageName))
        }
    }

    /**
     * This is the last fallback: if no browser exists, an error toast on container is shown.
     */
    private fun openInBrowser(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (e: ActivityNotFoundException) {
            Log.e(packageName, "Browser not found by packageName $url", e)
            container.showErrorToast(errorMsgRes = R.string.common_error_title)
        }
    }
}
