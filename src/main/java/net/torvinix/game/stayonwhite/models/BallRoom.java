/*
 * Builds a 16 by 8 grid room with one centred car obstacle that slides left and right. Each move
 * first shifts the room, then advances every obstacle by speed times frame time and turns it
 * around at either wall. Obstacle positions are stored relative to the room, so setPosition
 * reapplies them after the room is placed.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class BallRoom extends Room
{
    private float speed = 90;
    private boolean mIsMoveLeft = false;
    /**
     * Horizontal velocity in units per second. Its sign flips at each wall while speed stays
     * positive.
     */
    private Vector2 vecSpeed = new Vector2(speed, 0);
    private float radius = 45;
    RectangleObstacle obsRectangle;

    public BallRoom(MainGdxGame main)
    {
        super(main);
        setGridSize(16,8);
        final boolean isCarObstacle = true;

        obsRectangle = new RectangleObstacle(this, isCarObstacle);
        obsRectangle.setSize(85, 50);
        obsRectangle.rect.setOrigin(obsRectangle.width / 2, obsRectangle.height/2);
        obsRectangle.poly.setOrigin(obsRectangle.width / 2, obsRectangle.height/2);
        // The origin is half the obstacle's size, so subtracting it from the room's centre puts
        // the middle of the rectangle at the centre.
        obsRectangle.setPosition((width / 2) - obsRectangle.rect.getOriginX(), (height / 2) - obsRectangle.rect.getOriginY());
        lstObstacles.add(obsRectangle);
    }

    @Override
    public void move(Vector2 dpos)
    {
        super.move(dpos);

        float delta = Gdx.graphics.getDeltaTime();
        // Frame displacement, for example 90 units per second times 0.016 s gives 1.44 units.
        Vector2 dst = vecSpeed.cpy().scl(delta);

        for (Obstacle obs : lstObstacles)
        {
            Vector2 pos = new Vector2(obs.getPosition());
            pos.add(dst);
            // The direction flips when the next position reaches x 0 or the right wall minus the
            // rectangle's width. The position is still applied this frame.
            if (mIsMoveLeft && pos.x <= 0)
            {
                mIsMoveLeft = false;
                vecSpeed.x = speed;
            }
            else if (!mIsMoveLeft && pos.x >= width - obsRectangle.width)
            {
                mIsMoveLeft = true;
                vecSpeed.x = -speed;
            }

            obs.setPosition(pos.x, pos.y);
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        for (Obstacle obs : lstObstacles)
        {
            // Setting the same relative position again rebuilds the absolute shapes from the
            // room's new position.
            obs.setPosition(obs.getPosition().x, obs.getPosition().y);
        }
    }
}
