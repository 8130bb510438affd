package app.core;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {

    @Test
    public void particleSpeedFallsFromMaxAtStartToOneAtEnd() {
        assertEquals(8f, StringUtils.interpolate(40, 40, 1000, 8f), 1e-4);
        assertEquals(4.5f, StringUtils.interpolate(520, 40, 1000, 8f), 1e-4);
        assertEquals(1f, StringUtils.interpolate(1000, 40, 1000, 8f), 1e-4);
    }
}
