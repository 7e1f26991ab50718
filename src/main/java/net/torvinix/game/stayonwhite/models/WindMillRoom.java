/*
 * Builds an 11 by 11 grid room with two bars crossed at the centre that spin together. Each move
 * shifts the room, then rotates both bars' polygon and sprite by an amount that grows with frame
 * time. It then re-places the bars from their relative positions. Each bar pivots on its own
 * centre, so the cross turns in place.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class WindMillRoom extends Room
{
    private float degree;

    public WindMillRoom(MainGdxGame main)
    {
        super(main);
        degree = 0;

        setGridSize(11,11);

        final boolean isCarObstacle = false;

        RectangleObstacle obs1 = new RectangleObstacle(this, isCarObstacle);
        RectangleObstacle obs2 = new RectangleObstacle(this, isCarObstacle);
        RectangleObstacle obsTemp;

        obsTemp = obs1;
        obsTemp.setSize(20, 150);
        // With the origin at the bar's centre, that point is the pivot. Subtracting it from the
        // room's centre centres the bar.
        obsTemp.rect.setOrigin(obsTemp.width / 2, obsTemp.height / 2);
        obsTemp.poly.setOrigin(obsTemp.width / 2, obsTemp.height / 2);
        obsTemp.setPosition((width / 2) - obsTemp.rect.getOriginX(), (height / 2) - obsTemp.rect.getOriginY());

        obsTemp = obs2;
        obsTemp.setSize(20, 150);
        obsTemp.rect.setOrigin(obsTemp.width / 2, obsTemp.height / 2);
        // The second bar starts a quarter turn off, so the two bars form a cross.
        obsTemp.rect.setRotation(90);
        obsTemp.poly.setOrigin(obsTemp.width / 2, obsTemp.height / 2);
        obsTemp.poly.setRotation(90);
        obsTemp.setPosition((width / 2) - obsTemp.rect.getOriginX(), (height / 2) - obsTemp.rect.getOriginY());

        lstObstacles.add(obs1);
        lstObstacles.add(obs2);
    }

    @Override
    public void move(Vector2 dpos)
    {
        super.move(dpos);

        float delta = Gdx.graphics.getDeltaTime();
        // The step is 100 degrees per second, so 0.016 s gives 1.6 degrees. rotate adds it to the
        // current angle.
        degree = 100 * delta;

        if (degree >= 360)
        {
            degree = 0;
        }

        for (Obstacle obs : lstObstacles)
        {
            // The cast holds because the constructor adds only rectangle obstacles.
            RectangleObstacle rectObs = (RectangleObstacle) obs;
            rectObs.rect.rotate(degree);
            rectObs.poly.rotate(degree);
            // Rotation leaves position alone, so setting it again follows the room's move.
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
