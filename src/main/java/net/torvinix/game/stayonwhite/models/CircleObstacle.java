/*
 * Implements a circular obstacle whose collision circle follows its room. The relative position is
 * kept in vecPosition, and the circle sits at the room position plus that offset. Collision is a
 * circle-circle overlap with the ball's circle. Drawing uses the small or the big texture, centred
 * on the circle.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;

import net.torvinix.gdx.helper.AssetLoader;

public class CircleObstacle extends Obstacle
{
    /**
     * The owning room sets the radius before setPosition, which only moves the centre.
     */
    public com.badlogic.gdx.math.Circle circle = new com.badlogic.gdx.math.Circle();

    private boolean smallObstacle;
    private Texture ballTextureSmall = AssetLoader.getTexture("noParking.png");
    private Texture ballTextureBig = AssetLoader.getTexture("noParkingBig.png");

    public CircleObstacle(Room room)
    {
        super(room);
    }

    @Override
    public void draw(ShapeRenderer renderer)
    {
        renderer.circle(circle.x, circle.y, circle.radius, 40);
    }

    @Override
    public void draw(PolygonSpriteBatch batch)
    {
        if (smallObstacle)
        {
            // Textures draw from their lower-left corner, so half their size is subtracted to
            // centre them on the circle.
            batch.draw(ballTextureSmall, circle.x - ballTextureSmall.getWidth() / 2, circle.y - ballTextureSmall.getHeight() / 2);
        }
        else
        {
            batch.draw(ballTextureBig, circle.x - ballTextureBig.getWidth() / 2, circle.y - ballTextureBig.getHeight() / 2);
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        vecPosition.set(x, y);
        // The absolute centre is the room position plus the relative offset, so this must be
        // called again after the room moves.
        circle.setPosition(room.getPosition().x + x, room.getPosition().y + y);
    }

    @Override
    public boolean isCollision(Ball ball)
    {
        return Intersector.overlaps(ball.getCircle(), circle);
    }

    public void setIsSmallObstacle (boolean isSmallObstacle)
    {
        smallObstacle = isSmallObstacle;
    }

}
