/*
 * Keeps a ball's two collision shapes, a circle and a diamond polygon of the same radius. Both are
 * always moved together, so circle-based and polygon-based obstacle tests check the same spot.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class Ball
{
    public Polygon getPolygon() {
        return polygon;
    }

    public com.badlogic.gdx.math.Circle getCircle() {
        return circle;
    }

    public Polygon polygon;
    public com.badlogic.gdx.math.Circle circle;

    public Ball(float radius)
    {
        Vector2 pos = new Vector2(0,0);
        circle = new com.badlogic.gdx.math.Circle(pos, radius);
        // The diamond's corners lie on the circle at right, top, left and bottom; radius 45 gives
        // (45,0), (0,45), (-45,0), (0,-45).
        float[] vertices = {radius, 0, 0, radius, -radius, 0, 0, -radius};
        polygon = new Polygon(vertices);
    }

    public void setGridPosition(float x, float y)
    {
        // Grid units are scaled by MainGdxGame.GAME_GRID into world coordinates.
        setPosition(x * MainGdxGame.GAME_GRID, y * MainGdxGame.GAME_GRID);
    }

    public void setPosition(float x, float y)
    {
        circle.setPosition(x, y);
        polygon.setPosition(x, y);
    }
}
