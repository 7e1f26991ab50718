/*
 * Builds a 12 by 12 grid room with five fixed small circle obstacles: one at the centre and one in
 * each corner. The obstacles never move on their own. Both move and setPosition only reapply their
 * relative positions, so the circles follow the room.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.math.Vector2;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class DiceRoom extends Room
{
    private float radius = 25;
    /**
     * Gap between each corner circle's edge and the room's walls.
     */
    private float offset = 10;

    public DiceRoom(MainGdxGame main)
    {
        super(main);
        setGridSize(12,12);
        CircleObstacle cobs;

        cobs = new CircleObstacle(this);
        // The radius is set first because setPosition only sets the centre.
        cobs.circle.set(0, 0, radius);
        cobs.setPosition(width / 2, height / 2);
        cobs.setIsSmallObstacle(true);
        lstObstacles.add(cobs);

        cobs = new CircleObstacle(this);
        cobs.circle.set(0, 0, radius);
        // A centre at radius plus offset keeps the circle offset units from both walls; 25 + 10
        // gives 35.
        cobs.setPosition(radius + offset, radius + offset);
        cobs.setIsSmallObstacle(true);
        lstObstacles.add(cobs);

        cobs = new CircleObstacle(this);
        cobs.circle.set(0, 0, radius);
        cobs.setPosition(radius + offset, height - radius - offset);
        cobs.setIsSmallObstacle(true);
        lstObstacles.add(cobs);

        cobs = new CircleObstacle(this);
        cobs.circle.set(0, 0, radius);
        cobs.setPosition(width - radius - offset, radius + offset);
        cobs.setIsSmallObstacle(true);
        lstObstacles.add(cobs);

        cobs = new CircleObstacle(this);
        cobs.circle.set(0, 0, radius);
        cobs.setPosition(width - radius - offset, height - radius - offset);
        cobs.setIsSmallObstacle(true);
        lstObstacles.add(cobs);
    }

    @Override
    public void move(Vector2 dpos)
    {
        super.move(dpos);

        for (Obstacle obs : lstObstacles)
        {
            // Reapplying the stored relative position recomputes each circle from the room's new
            // position.
            obs.setPosition(obs.getPosition().x, obs.getPosition().y);
        }
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);

        for (Obstacle obs : lstObstacles)
        {
            obs.setPosition(obs.getPosition().x, obs.getPosition().y);
        }

    }
}
