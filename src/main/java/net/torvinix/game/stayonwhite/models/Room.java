/*
 * Holds a rectangular area placed by grid coordinates, with a collision polygon inset from its
 * edges and a list of obstacles positioned relative to it. Setup runs setGridSize, then
 * setGridPoistion, then update, which builds the polygon. move and setPosition use the polygon, so
 * update must come first. Subclasses add obstacles in their constructors and re-place them after
 * the base move or setPosition.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class Room
{
    public Vector2 getPosition() {
        return vecPosition;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public Array<Obstacle> getObstacles() {
        return lstObstacles;
    }

    public MainGdxGame getMain() {
        return main;
    }

    protected float width;

    private float offset;
    protected float height;

    private Polygon polygon;
    protected Vector2 vecPosition;
    protected Array<Obstacle> lstObstacles;
    protected MainGdxGame main;

    public Room(MainGdxGame main) {
        this.main = main;
        width = 0;
        height = 0;
        vecPosition = new Vector2(0, 0);
        lstObstacles = new Array<Obstacle>();
        // Inset applied on every side of the collision polygon.
        offset = 15.75f;
    }

    public void move(Vector2 dpos)
    {
        // Adds the displacement to the stored position and moves the polygon to match.
        Vector2 pos = new Vector2(vecPosition);
        pos.add(dpos);
        vecPosition.set(pos);
        polygon.setPosition(vecPosition.x, vecPosition.y);
    }

    public void setPosition(float x, float y)
    {
        vecPosition.set(x, y);
        polygon.setPosition(vecPosition.x, vecPosition.y);
    }

    public void update()
    {
        // Builds a new polygon from the current width, height and position. With offset 15.75, a
        // width W spans 15.75 to W - 15.75.
        polygon = new Polygon();
        float[] vertices = new float[] { offset, offset, width - offset, offset, width - offset, height - offset, offset, height - offset };
        polygon.setVertices(vertices);
        polygon.setOrigin(0, 0);
        polygon.setPosition(vecPosition.x, vecPosition.y);
    }

    public void setGridPoistion(float x, float y)
    {
        // Only the stored position changes here; the polygon is placed by update or setPosition.
        vecPosition.set(x * MainGdxGame.GAME_GRID, y * MainGdxGame.GAME_GRID);
    }

    public void setGridSize(float w, float h)
    {
        // Grid counts are scaled by MainGdxGame.GAME_GRID. Call this before update so the polygon
        // uses the new size.
        width = w * MainGdxGame.GAME_GRID;
        height = h * MainGdxGame.GAME_GRID;
    }
}
