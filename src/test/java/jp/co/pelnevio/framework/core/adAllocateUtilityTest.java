/*
 * Unit tests for adAllocateUtility.getAllocateData. It draws one ad type from a "type_weight:"
 * list by weight, and returns the given default when the list is null, empty or has only zero
 * weights.
 */
package jp.co.pelnevio.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class adAllocateUtilityTest {

    @Test
    public void noAllocationGivesTheDefault() {
        assertEquals("Nend", adAllocateUtility.getAllocateData(null, "Nend"));
        assertEquals("Nend", adAllocateUtility.getAllocateData("", "Nend"));
        // Listed types whose weights are all 0 still fall back to the default.
        assertEquals("Nend", adAllocateUtility.getAllocateData("mediba_0:admob_0:", "Nend"));
    }

    @Test
    public void eachTypeIsDrawnByItsWeightAndWeightZeroNever() {
        Set<String> drawn = new HashSet<String>();
        for (int i = 0; i < 200; i++) {
            // admob and Amoad each have weight 1 and mediba has 0. The chance that 200 draws miss
            // one of the two is about 2 × 0.5^200, so the test does not flake in practice.
            drawn.add(adAllocateUtility.getAllocateData("mediba_0:admob_1:Amoad_1:", "Nend"));
        }
        // Exactly two distinct results means neither mediba nor the default was ever drawn.
        assertEquals(2, drawn.size());
        assertTrue(drawn.contains("admob") && drawn.contains("Amoad"));
    }
}
