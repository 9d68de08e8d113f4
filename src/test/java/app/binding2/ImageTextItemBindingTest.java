/*
 * Checks the view binding for an image-and-text item: inflating its layout, binding a bare view
 * that lacks its children, and the resource names behind two fixed ids. The context wraps the
 * Robolectric application in a Material Components light theme, under which the layout is
 * inflated.
 */
package app.binding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.forms.ItemIds;

@RunWith(RobolectricTestRunner.class)
public class ImageTextItemBindingTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void inflatesItsLayoutWithEveryBoundView() {
        ImageTextItemBinding binding = ImageTextItemBinding.inflate(LayoutInflater.from(context), null, false);
        assertNotNull(binding.icon);
        assertNotNull(binding.label);
    }

    @Test
    public void missingChildIsNamedInTheError() {
        // An empty LinearLayout has none of the bound children, so bind throws a
        // NullPointerException whose message names a missing id by its full resource name.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ImageTextItemBinding.bind(new LinearLayout(context)));
        assertEquals("Missing required view with ID: com.priravik.driver:id/secondIcon", e.getMessage());
    }

    @Test
    public void fixedIdsKeepTheirResources() {
        // Each constant is resolved back to its resource entry name, so it has to point at the
        // resource of the same name.
        assertEquals("positiveButton", context.getResources().getResourceEntryName(ItemIds.positiveButton));
        assertEquals("radioIcon", context.getResources().getResourceEntryName(ItemIds.radioIcon));
    }
}
