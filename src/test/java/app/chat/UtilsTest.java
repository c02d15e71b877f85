package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void toHexWritesTwoLowerCaseDigitsPerByte() {
        assertEquals("00ff0a7f80", Utils.toHex(new byte[]{0, -1, 10, 127, -128}));
    }

    @Test
    public void aMissingAssetGivesNoPicture() {
        assertNull(Utils.getIcon(RuntimeEnvironment.getApplication(), "none.png"));
        assertNull(Utils.loadDrawable(RuntimeEnvironment.getApplication(), "none.png"));
    }
}
