/*
 * Checks how SharedPreferencesRepository reads stored JSON: getDetail takes single fields from the
 * saved details, and getUserProperty takes them from the saved user, which setUserName rewrites.
 * Both return null before anything is stored, and the text unknown key for names they do not know.
 */
package app.calnotor.android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesRepositoryTest {
    SharedPreferencesRepository repository = new SharedPreferencesRepository(RuntimeEnvironment.getApplication());

    @Test
    public void detailsReadFromStoredJson() {
        assertNull(repository.getDetail(SharedPreferencesRepository.ABOUT_US));
        repository.saveString(SharedPreferencesRepository.DETAILS,
                "{\"about\":\"درباره ما\",\"telephone\":\"02100000000\",\"is_store_mode\":1}");
        assertEquals("درباره ما", repository.getDetail(SharedPreferencesRepository.ABOUT_US));
        assertEquals("02100000000", repository.getDetail(SharedPreferencesRepository.telephone));
        // Numeric fields come back as text, so is_store_mode 1 reads as "1".
        assertEquals("1", repository.getDetail(SharedPreferencesRepository.IS_STORE_MODE));
        assertEquals("unknown key", repository.getDetail("other"));
    }

    @Test
    public void userReadAndRenamed() {
        assertNull(repository.getUserProperty(SharedPreferencesRepository.NAME));
        // Renaming with no user stored still makes the name readable afterwards.
        repository.setUserName("سارا");
        assertEquals("سارا", repository.getUserProperty(SharedPreferencesRepository.NAME));
        // Saving a full user and then renaming keeps the id and phone and changes only the name.
        repository.saveString(SharedPreferencesRepository.USER, "{\"id\":7,\"phone\":\"09120000000\",\"name\":\"علی\"}");
        repository.setUserName("رضا");
        // The integer id 7 is also returned as text.
        assertEquals("7", repository.getUserProperty(SharedPreferencesRepository.ID));
        assertEquals("09120000000", repository.getUserProperty(SharedPreferencesRepository.PHONE));
        assertEquals("رضا", repository.getUserProperty(SharedPreferencesRepository.NAME));
        assertEquals("unknown key", repository.getUserProperty("other"));
    }
}
