/*
 * Robolectric tests that check each generated resource ID maps back to its own name, that the
 * application info exposes the expected label, icon, banner and network security config, and that
 * every drawable and raw resource can be opened.
 */
package com.ixredex.app.libbybounce;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.security.net.config.ApplicationConfig;
import android.security.net.config.ManifestConfigSource;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
	Context app = RuntimeEnvironment.getApplication();
	Resources res = app.getResources();

	@Test
	public void packagesEachIdUnderItsName() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			Field[] fields = type.getFields();
			for (Field f : fields)
				assertEquals("com.ixredex.app.libbybounce:" + type.getSimpleName() + "/" + f.getName(), res.getResourceName(f.getInt(null)));
			// Masking keeps the package and type bytes and drops the entry index, so adding the
			// field count gives the ID just past a contiguous run. For example, 0x7f080001 with 4
			// fields gives 0x7f080004, which must not resolve.
			int next = (fields[0].getInt(null) & 0xffff0000) + fields.length;
			assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(next));
		}
	}

	@Test
	public void launcherShowsLabelIconAndBanner() {
		ApplicationInfo info = app.getApplicationInfo();
		assertEquals("libbybounce", info.loadLabel(app.getPackageManager()).toString());
		assertEquals(R.mipmap.ic_launcher, info.icon);
		assertEquals(R.drawable.banner, info.banner);
	}

	@Test
	public void networkPermitsCleartext() {
		assertEquals(R.xml.network_security_config, app.getApplicationInfo().networkSecurityConfigRes);
		// The config is parsed from the manifest, so this checks what the XML actually permits,
		// not just that it is referenced.
		assertTrue(new ApplicationConfig(new ManifestConfigSource(app)).isCleartextTrafficPermitted());
	}

	@Test
	public void engineFilesLoad() throws Exception {
		for (Field f : R.drawable.class.getFields())
			assertNotNull(res.getDrawable(f.getInt(null), null));
		for (Field f : R.raw.class.getFields())
			res.openRawResource(f.getInt(null)).close();
	}
}
