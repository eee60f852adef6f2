package cn.norvavio.pdf.viewer.link.scroll.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.norvavio.pdf.viewer.reader.k.params.BaseParams;
import cn.norvavio.pdf.viewer.reader.k.params.JumpParams;
import cn.norvavio.pdf.viewer.reader.k.params.PageParams;

/**
 * Reading-position memory: a stored position turns back into the jump that restores it.
 */
public class ScrollMemoryTest {

    @Test
    public void pagePositionRestoresPageZoomAndOffsets() {
        ScrollMemory memory = new ScrollMemory(new ScrollPosition(3, 1.5f, 10f, -20f));

        BaseParams params = memory.toRenderInfo();

        assertTrue(params instanceof JumpParams);
        JumpParams jump = (JumpParams) params;
        assertEquals(3, jump.getPage());
        assertEquals(1.5f, jump.getRotation(), 0f);
        assertEquals(10f, jump.getOffsetX(), 0f);
        assertEquals(-20f, jump.getOffsetY(), 0f);
    }

    @Test
    public void reflowPositionRestoresPageAndCharacter() {
        ScrollMemory memory = new ScrollMemory(new ReflowPosition(5, 120, 14f));

        BaseParams params = memory.toRenderInfo();

        assertTrue(params instanceof PageParams);
        assertEquals(5, params.getPage());
        assertEquals(120, ((PageParams) params).getPageNum());
    }
}
