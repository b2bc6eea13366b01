/*
 * For every nested resource class of the generated R, checks that each field also named in the
 * matching com.kk.applock.R$ class has the same int value. Classes or fields missing there are
 * skipped. matched must end above zero, so the test cannot pass by finding nothing to compare.
 */
package com.kk.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The R that aapt makes keeps the value each resource has in the R$ files. */
public class ResourceIdsTest {
	@Test
	public void generatedIdsKeepTheirValues() throws Exception {
		int matched = 0;
		for (Class<?> type : com.lualu123.applock.R.class.getClasses()) {
			Class<?> given;
			try {
				given = Class.forName("com.kk.applock.R$" + type.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field f : type.getFields()) {
				try {
					assertEquals(type.getSimpleName() + "." + f.getName(), given.getField(f.getName()).getInt(null), f.getInt(null));
					matched++;
				} catch (NoSuchFieldException e) {
					// a resource the R$ files do not name takes the value aapt gives it
				}
			}
		}
		assertTrue(matched > 0);
	}
}
