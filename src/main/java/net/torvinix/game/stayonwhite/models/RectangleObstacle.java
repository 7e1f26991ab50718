/*
 * Implements a rectangular obstacle with a collision polygon and a textured sprite of the same
 * size. Both are placed at the room position plus a relative offset. setSize must run before
 * setPosition or draw, because it creates the sprite. Collision is a convex polygon overlap with
 * the ball's diamond polygon. Drawing shows either the car texture or the sprite itself.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

import net.torvinix.gdx.helper.AssetLoader;

public class RectangleObstacle extends Obstacle
{
    public float width;

    public float height;
    /**
     * Callers may set its origin and rotation. setPosition only changes its position, so a
     * rotation survives moves.
     */
    public Polygon rect = new Polygon();

    public PolygonSprite poly;

    private Texture truckTexture;

    private boolean carObstacle;

    public RectangleObstacle(Room room, boolean isCarObstacle)
    {
        super(room);
        carObstacle = isCarObstacle;
        truckTexture = AssetLoader.getTexture("carAmbulance.png");
    }

    public void setSize(float width, float height)
    {
        this.width = width;
        this.height = height;

        // Corners run counter-clockwise from the local origin. Rotation uses whatever origin the
        // caller sets afterwards.
        float[] vertices = new float[] { 0, 0, width, 0, width, height, 0, height };
        rect.setVertices(vertices);

        // Two triangles split the rectangle along the diagonal from (0,0) to (width,height).
        float[] vertices1 = new float[] { 0, 0, width, 0, width, height, 0, 0, 0, height, width, height };
        Texture textureWood = AssetLoader.getTexture("orange.png");
        TextureRegion textureRegionWood = new TextureRegion(textureWood, 0, 0, 294, 129);
        final short[] ss = new short[] { 0, 1, 2, 3, 4, 5 };
        PolygonRegion pr = new PolygonRegion(textureRegionWood, vertices1, ss);
        poly = new PolygonSprite(pr);
    }

    @Override
    public void draw(ShapeRenderer renderer)
    {
        // Nothing is drawn with the shape renderer for this obstacle.
        return;
    }

    @Override
    public void draw(PolygonSpriteBatch batch)
    {
        if (carObstacle)
        {
            // The texture is drawn unrotated at the sprite's position, without the sprite's size
            // or rotation.
            batch.draw(truckTexture, poly.getX(), poly.getY());
        }
        else
        {
            poly.draw(batch);
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        vecPosition.set(x, y);
        // Both shapes get the same absolute position, so collision and drawing line up.
        rect.setPosition(room.getPosition().x + x, room.getPosition().y + y);
        poly.setPosition(room.getPosition().x + x, room.getPosition().y + y);
    }

    @Override
    public boolean isCollision(Ball ball)
    {
        return Intersector.overlapConvexPolygons(ball.getPolygon(), rect);
    }
}
