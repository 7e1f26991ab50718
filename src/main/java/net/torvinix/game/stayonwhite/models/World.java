/*
 * Groups the paths and optional room of one screen-high level section, identified by its id. setup
 * lifts the section by its index times MainGdxGame.GAME_HEIGHT plus an offset. move shifts the
 * section, its room and every path by the same displacement. Paths keep their absolute position in
 * their polygons, so each change is read back from the polygon and reapplied.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class World
{
    public int getId() {
        return id;
    }

    private int id;

    private MainGdxGame main;
    private Vector2 vecPosition;
    private Room room;
    private Array<Path> paths;

    public Array<Path> getPaths() {
        return paths;
    }

    public Vector2 getPosition() {
        return vecPosition;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public World(MainGdxGame main, int id) {
        this.main = main;
        this.id = id;

        vecPosition = new Vector2();
        paths = new Array<Path>();
    }

    public void setup(int index, float offset)
    {
        // Vertical start of the section; index 2 with offset 0 gives 2 times
        // MainGdxGame.GAME_HEIGHT.
        vecPosition.set(0, index * MainGdxGame.GAME_HEIGHT + offset);

        for (Path path : paths)
        {
            // The section height is added to each path's current position rather than set, so
            // paths must start at section-local coordinates.
            path.setPosition(path.getPolygon().getX(), path.getPolygon().getY() + vecPosition.y);
        }

        if (room != null)
        {
            room.setPosition(room.getPosition().x, room.getPosition().y + vecPosition.y);
        }
    }

    public void createPath(float x1, float y1, float x2, float y2, float size1, float size2, Color color, boolean isMainPath)
    {
        // Texture region 0 from main fills every path. size1 and size2 are passed on as the start
        // and end widths.
        Path p = new Path(main.getTextureRegion(0), x1, y1, x2, y2, size1, size2);
        p.getPolygonDraw().setColor(color);
        p.setMainPath(isMainPath);
        paths.add(p);
    }

    public void move(Vector2 dpos)
    {
        // The world position, the room and every path shift by the same displacement, so they stay
        // aligned.
        Vector2 pos = new Vector2(getPosition());
        pos.add(dpos);
        vecPosition.set(pos.x, pos.y);

        if (room != null)
        {
            room.move(dpos);
        }

        for (Path path : paths)
        {
            Vector2 pos1 = new Vector2(path.getPolygon().getX(), path.getPolygon().getY());
            pos1.add(dpos);
            path.setPosition(pos1.x, pos1.y);
        }
    }
}
