/*
 * Hosts the survey list fragment and passes it a title that start hands over as an intent extra.
 */
package com.priravik.screen.surveys_impl

import android.content.Context
import android.os.Bundle
import app.intent.createIntent
import app.ui.helpers.inflateBinding as binding
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.surveys_impl.databinding.ActivitySurveyListBinding

class SurveyListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = binding(ActivitySurveyListBinding::inflate, false) ?: return
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val title = intent.getStringExtra("title").orEmpty()
            supportFragmentManager.beginTransaction().replace(views.fragmentContainer.id, SurveyListFragment.newInstance(
                title
            )).commit()
        }
    }

    companion object {
        fun start(context: Context, title: String) {
            // The key must match the one read in onCreate, and start is the way to build that
            // intent.
            val intent = createIntent("title" to title)
            intent.setClass(context, SurveyListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
