/*
 * Builds World sections from world elements loaded by loadXml. getWorld takes the first element,
 * or a random one whose id no existing world uses. It creates a path for each path and path-small
 * child and adds a room chosen by the type attribute. It then lifts the result to its vertical
 * slot with setup. An element's index in the list is its world id.
 */
package net.torvinix.game.stayonwhite.models;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;

import net.torvinix.game.stayonwhite.MainGdxGame;

public class WorldGenerator
{
    /**
     * Empty until loadXml replaces it, so getWorld needs it loaded first.
     */
    private Array<XmlReader.Element> worlds;
    private MainGdxGame main;

    public WorldGenerator(MainGdxGame main)
    {
        this.main = main;

        worlds = new Array<XmlReader.Element>();
    }

    public World getWorld (int index, float offset, boolean isFirst, Array<World> lstWorld)
    {
        // The first world is always element 0.
        int wid = 0;

        if (!isFirst)
        {
            boolean flag = true;

            // pick a random world id that is not already in use
            while (flag)
            {
                flag = false;
                // Picks from 1 to size minus 1 inclusive, skipping element 0. The loop only
                // finishes if lstWorld leaves at least one of these ids unused.
                wid = MathUtils.random(1, worlds.size - 1);
                for (World world : lstWorld)
                {
                    if (wid == world.getId())
                    {
                        flag = true;
                        break;
                    }
                }
            }
        }

        XmlReader.Element elmWorld = worlds.get(wid);
        World world = new World(main, wid);

        XmlReader.Element pathRoot = elmWorld.getChildByName("paths");
        Array<XmlReader.Element> paths = pathRoot.getChildrenByName("path");
        for (XmlReader.Element path : paths)
        {
            // The size attribute is required here and parsed as a float.
            float size1 = Float.valueOf(path.getAttribute("size"));
            float size2;
            try
            {
                // getAttribute throws GdxRuntimeException when sizeEnd is absent, so the path then
                // keeps one width for both ends.
                size2 = Float.valueOf(path.getAttribute("sizeEnd"));
            }
            catch (GdxRuntimeException e)
            {
                size2 = size1;
            }

            world.createPath(Float.valueOf(path.getAttribute("x1")), Float.valueOf(path.getAttribute("y1")),
                    Float.valueOf(path.getAttribute("x2")), Float.valueOf(path.getAttribute("y2")), size1, size2, main.getLineColor(), true);
        }

        Array<XmlReader.Element> paths2 = pathRoot.getChildrenByName("path-small");
        for (XmlReader.Element path : paths2)
        {
            // Small paths are shifted by 0.1 grid units on x, have a fixed width of 5 and are not
            // main paths.
            world.createPath(Float.valueOf(path.getAttribute("x1")) + 0.1f, Float.valueOf(path.getAttribute("y1")),
                    Float.valueOf(path.getAttribute("x2")) + 0.1f, Float.valueOf(path.getAttribute("y2")), 5, 5, main.getLineSmallColor(), false);
        }

        XmlReader.Element elmRoom = elmWorld.getChildByName("room");
        if (elmRoom != null)
        {
            String type = elmRoom.getAttribute("type");
            Room room = null;
            // An unknown type leaves room null, and the world gets no room.
            if (type.equals("windmill"))
            {
                room = new WindMillRoom(main);
            }
            else if (type.equals("dice"))
            {
                room = new DiceRoom(main);
            }
            else if (type.equals("ball"))
            {
                room = new BallRoom(main);
            }

            if (room != null)
            {
                room.setGridPoistion(Float.valueOf(elmRoom.getAttribute("x")), Float.valueOf(elmRoom.getAttribute("y")));
                // update must follow the grid position, because it builds the polygon from the
                // room's size and position.
                room.update();
                world.setRoom(room);
            }
        }

        // setup runs after the room is attached, so the room is lifted along with the paths.
        world.setup(index, offset);

        return world;
    }

    public int getWorldCount()
    {
        return worlds.size;
    }

    public void loadXml(XmlReader.Element root)
    {
        // Replaces the list. Element order sets the ids that getWorld assigns.
        worlds = root.getChildrenByName("world");
    }
}
