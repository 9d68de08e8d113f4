/*
 * Adds a long-click action that opens a VIEW_TOOLING activity with the default category.
 */
package tooling

import app.intent.addNewTaskFlag

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

fun AppCompatImageView.installToolingLongClick() {
	setOnLongClickListener {  toolingIntent(it) }
}

private fun toolingIntent(ctx: View): Boolean {
	ctx.context.startActivity(Intent().apply {
		action = "android.intent.action.VIEW_TOOLING"
		addCategory(Intent.CATEGORY_DEFAULT)
		addNewTaskFlag()
	})
	// true consumes the long click.
	return true
}
