/*
 * Types into the search box and follows the status label. It shows the searching text in blue as
 * soon as text is entered, then the not-found text in red once the background search ends, and
 * then the hint in red when the box is cleared. The result list stays hidden in the last two
 * states.
 */
package com.bravotix.rice;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotix.rice.Activities.SearchRecipeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppCase {

    @Test
    public void aQueryShowsNotFoundAndClearingShowsTheHint() throws Exception {
        SearchRecipeActivity search = start(SearchRecipeActivity.class);
        EditText box = search.findViewById(R.id.SearchTxt);
        final TextView status = search.findViewById(R.id.search_result);
        View list = search.findViewById(R.id.recyclerview);

        // The label changes as soon as the text is set, before the background search has returned.
        box.setText("rice");
        assertEquals(search.getString(R.string.LBL_SEARCHING_NOW), status.getText().toString());
        assertEquals(Color.BLUE, status.getCurrentTextColor());
        // The task's own adapter has emptied the recipes table behind the package check.
        final String notFound = search.getString(R.string.LBL_NO_RESULT_FOUNDED);
        // Polled until the background search has put the not-found text on the label.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notFound.equals(status.getText().toString());
            }
        });
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Clearing the box shows the hint at once, with no wait.
        box.setText("");
        assertEquals(search.getString(R.string.LBL_SEARHING_HINT2), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
