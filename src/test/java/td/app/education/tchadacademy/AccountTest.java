package td.app.education.tchadacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, registration, contact and logout against the stub server.
 */
public class AccountTest extends StubTestCase {

    @Test
    public void loginWithEmptyFieldsShowsErrorAndSendsNothing() {
        ConnexionActivity activity = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtLogin)).setText("   ");
        activity.findViewById(R.id.btnConnection).performClick();
        waitFor(() -> true);
        assertEquals(activity.getString(R.string.error_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(stub.requests.isEmpty());
    }
}
