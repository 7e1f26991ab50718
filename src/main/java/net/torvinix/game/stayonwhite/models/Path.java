/*
 * Builds one track segment between two grid points as a tapered quad. It holds a collision polygon
 * and a textured sprite that share the same rotation and placement. The shape is built along local
 * +Y from the second point and rotated so its far end reaches the first point. The collision
 * polygon is narrower than the sprite by a fixed margin, and setPosition moves both.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class Path
{
    public Polygon getPolygon() {
        return polygon;
    }

    public PolygonSprite getPolygonDraw()
    {
        return poly;
    }

    public float getSize() {
        return size2;
    }

    public float getInnerSize() {
        return innerSize2;
    }

    public boolean isDrawEnd()
    {
        // True when the widths at both ends are equal.
        return size1 == size2;
    }

    public boolean isMainPath()
    {
        return isMainPath;
    }

    public void setMainPath(boolean isMainPath)
    {
        this.isMainPath = isMainPath;
    }

    private boolean isMainPath;
    private float x1, y1, x2, y2, size1, size2, innerSize1, innerSize2;
    private Polygon polygon;
    private PolygonSprite poly;

    public Path(TextureRegion region, float gridX1, float gridY1, float gridX2, float gridY2, float startSize, float endSize)
    {
        x1 = gridX1 * MainGdxGame.GAME_GRID;
        y1 = gridY1 * MainGdxGame.GAME_GRID;
        x2 = gridX2 * MainGdxGame.GAME_GRID;
        y2 = gridY2 * MainGdxGame.GAME_GRID;

        // The end width goes at the second point (local y 0) and the start width at the first
        // point (local y dst). getSize returns the start width.
        size1 = endSize;
        size2 = startSize;
        // The collision width is 18 less than the drawn width at each end. Halving each width
        // gives the quad's half-sides.
        innerSize1 = size1 - 18;
        innerSize2 = size2 - 18;

        float side1 = innerSize1 / 2;
        float side2 = innerSize2 / 2;
        Vector2 p1 = new Vector2(x1, y1);
        Vector2 p2 = new Vector2(x2, y2);
        float dst = p1.dst(p2);
        // This is the angle from the first point to the second, plus 90 degrees, which turns local
        // +Y toward the first point. For example, with the second point directly right of the
        // first, the angle is 0 + 90 and +Y maps onto -X.
        float degrees = MathUtils.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees + 90;

        float[] vertices = new float[] { -side1, 0, side1, 0, side2, dst, -side2, dst };
        polygon = new Polygon(vertices);

        // The rotation pivots on the near end, which is placed at the second point.
        polygon.setOrigin(0, 0);
        polygon.setRotation(degrees);
        polygon.setPosition(x2, y2);

        side1 = size1 / 2;
        side2 = size2 / 2;

        // Two triangles cover the quad for the textured region: near-left, near-right, far-right,
        // then near-left, far-left, far-right.
        float[] vertices1 = new float[] { -side1, 0, side1, 0, side2, dst, -side1, 0, -side2, dst, side2, dst };
        // The indices take the six vertices in order, three per triangle.
        final short[] ss = new short[] { 0, 1, 2, 3, 4, 5 };
        PolygonRegion pr = new PolygonRegion(region, vertices1, ss);
        poly = new PolygonSprite(pr);
        poly.setOrigin(0, 0);
        poly.setRotation(degrees);
        poly.setPosition(x2, y2);
    }

    public void setPosition(float x, float y)
    {
        polygon.setPosition(x, y);
        poly.setPosition(x, y);
    }
}
