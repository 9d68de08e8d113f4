package app.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.children
import app.intent.createIntent

/**
 * Завершить активити с переданными данными в интенте (RESULT_CANCELED)
 */
fun Activity.finishWithData(vararg data: Pair<String, Any?>) {
    // With no data no intent is attached, so the caller receives a null intent with the result.
    if (data.isEmpty()) {
        setResult(Activity.RESULT_CANCELED)
    } else {
        setResult(Activity.RESULT_CANCELED, createIntent(*data))
    }
    finish()
}

/**
 * Завершить активити с переданными данными в интенте (RESULT_OK)
 */
fun Activity.finishWithOkData(vararg data: Pair<String, Any?>) {
    if (data.isEmpty()) {
        setResult(Activity.RESULT_OK)
    } else {
        setResult(Activity.RESULT_OK, createIntent(*data))
    }
    finish()
}

/**
 * Вьюха с мейн контентом
 */
fun Activity.requireRootView(): View {
    val rootView = findViewById<ViewGroup>(android.R.id.content)
    // Throws NoSuchElementException if no content view has been set yet.
    return rootView.children.first()
}

/**
 * Включаем immersive мод (Скрываем статус бар)
 */
fun Activity.enterImmersiveMode() {
    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

/**
 * Выключаем immersive мод (Показываем статус бар)
 */
fun Activity.exitImmersiveMode() {
    // Clears only the four flags that enterImmersiveMode sets, and keeps every other visibility
    // flag.
    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
            and (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_FULLSCREEN).inv())
}

/**
 * Делаем цвет текста в статус баре темным
 */
fun Activity.setLightStatusBar(isLight: Boolean) {
    if (isLight) {
        // Adds the light flag and keeps every other visibility flag, immersive ones included.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    } else {
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
    }
    // Translucent status is added whether isLight is true or false.
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}
