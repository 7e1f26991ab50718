/*
 * Defines the shared contract for room obstacles: a position relative to the owning room, two
 * drawing paths and a ball collision test. Subclasses turn the relative position into absolute
 * shapes in setPosition.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public abstract class Obstacle
{
    public Vector2 getPosition()
    {
        // Returns the stored vector itself, so changing it changes the relative position.
        return vecPosition;
    }

    protected Vector2 vecPosition;
    protected Room room;

    public Obstacle(Room room)
    {
        this.room = room;
        vecPosition = new Vector2(0, 0);
    }

    public abstract void draw (ShapeRenderer renderer);

    public abstract void draw (PolygonSpriteBatch batch);

    public abstract void setPosition(float x, float y);

    public abstract boolean isCollision(Ball ball);

}
