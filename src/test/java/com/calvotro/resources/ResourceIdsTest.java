/*
 * Checks that four resource ids written as bare numbers still resolve to the expected entry names.
 * The names are read through the running application's Resources, under Robolectric with a plain
 * Application. A resource rebuild that renumbers them fails here, and the failure names the entry
 * that moved.
 */
package com.calvotro.resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The code names some resources by number: aapt must keep those ids for those names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("FeedBackTopic", res.getResourceEntryName(2131361800));
        assertEquals("txtFeedBackContent", res.getResourceEntryName(2131361804));
        assertEquals("txtFeedBackEmail", res.getResourceEntryName(2131361799));
        assertEquals("ui_drop_hi", res.getResourceEntryName(2130837672));
    }
}
