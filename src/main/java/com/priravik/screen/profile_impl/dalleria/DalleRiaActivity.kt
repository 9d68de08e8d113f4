/*
 * Shows a DalleRiaFragment on a screen opened through start(context). onCreate inflates the
 * ActivityDalleRiaBinding layout through the BindingInflater object. On first creation only, it
 * places the fragment into the binding's content container.
 */
package com.priravik.screen.profile_impl.dalleria

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.dalleria.DalleRiaFragment
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.profile_impl.databinding.ActivityDalleRiaBinding
import app.ui.helpers.inflateBinding
import app.intent.createIntent

class DalleRiaActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            // The intent from createIntent() is aimed at this activity class and started from the
            // given context.
            context.startActivity(createIntent().setClass(context, DalleRiaActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When inflateBinding returns null, onCreate stops here and no fragment is added.
        val binding = inflateBinding(BindingInflater, false) ?: return
        // Only on first creation. After recreation the fragment manager restores the existing
        // DalleRiaFragment, and replacing it again would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(binding.content.id, DalleRiaFragment())
                .commit()
        }
    }

    /**
     * Stateless singleton that passes the LayoutInflater on to the generated
     * ActivityDalleRiaBinding.inflate.
     */
    private object BindingInflater : Function1<LayoutInflater, ActivityDalleRiaBinding> {
        override fun invoke(inflater: LayoutInflater): ActivityDalleRiaBinding =
            ActivityDalleRiaBinding.inflate(inflater)
    }
}
