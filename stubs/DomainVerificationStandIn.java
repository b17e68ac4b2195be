/*
 * Stand-in for Android's domain-verification system service ("domain_verification"), which a phone
 * has and Robolectric lacks: SplashActivity asks it for the app's link hosts on start.
 * It is the Application that Robolectric hosts the app in (src/test/resources/robolectric.properties):
 * on creation it publishes the service, which answers for the app's package the http(s) hosts
 * that its manifest's activities declare, none verified.
 */
package stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.content.pm.verify.domain.IDomainVerificationManager;
import android.os.UserHandle;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class DomainVerificationStandIn extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ShadowServiceManager.addBinderService("domain_verification", IDomainVerificationManager.class,
                new IDomainVerificationManager.Default() {
                    @Override
                    public DomainVerificationUserState getDomainVerificationUserState(String packageName, int userId) {
                        return new DomainVerificationUserState(UUID.randomUUID(), packageName, UserHandle.of(userId), true, declaredHosts(packageName));
                    }
                });
    }

    private Map<String, Integer> declaredHosts(String packageName) {
        Map<String, Integer> hosts = new HashMap<>();
        try {
            for (ActivityInfo activity : getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities)
                for (IntentFilter filter : shadowOf(getPackageManager()).getIntentFiltersForActivity(new ComponentName(packageName, activity.name)))
                    if (filter.hasDataScheme("http") || filter.hasDataScheme("https"))
                        for (Iterator<IntentFilter.AuthorityEntry> it = filter.authoritiesIterator(); it != null && it.hasNext(); )
                            hosts.put(it.next().getHost(), DomainVerificationUserState.DOMAIN_STATE_NONE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hosts;
    }
}
