/*
 * Loads every furniture texture, builds one preparator per furniture variant and hands out a
 * random one on request. Field initialisers run in declaration order before the constructor body.
 * All textures therefore exist before the wardrobe preparator is built in its initialiser, and
 * before the constructor builds the other ten. allObjects ends up with eleven preparators: two
 * come from the Sofa recipe and two from Armchair, each with its own texture. Texture creation
 * needs libGDX's graphics context, so construct this class after the application has started, on
 * its rendering thread.
 */
package pl.evvinex.lava.gameobject;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.Random;

import pl.evvinex.lava.gameobjects.Armchair;
import pl.evvinex.lava.gameobjects.Commode;
import pl.evvinex.lava.gameobjects.Commode2;
import pl.evvinex.lava.gameobjects.Commode2Long;
import pl.evvinex.lava.gameobjects.CommodeLong;
import pl.evvinex.lava.gameobjects.Sofa;
import pl.evvinex.lava.gameobjects.Table;
import pl.evvinex.lava.gameobjects.TableBig;
import pl.evvinex.lava.gameobjects.Wardrobe;

public class GameObjects {

    private Random randomGenerator = new Random();

    ArrayList<GameObjectPreparator> allObjects = new ArrayList<GameObjectPreparator>();

    // textures load
    private Texture armchairTexture = new Texture("textures/armchair_1.png");
    private Texture armchair2Texture = new Texture("textures/armchair_2.png");

    private Texture commodeTexture = new Texture("textures/commode.png");
    private Texture commode2Texture = new Texture("textures/commode_2.png");
    private Texture commodeLongTexture = new Texture("textures/commode_long.png");
    private Texture commodeLong2Texture = new Texture("textures/commode_long_2.png");

    private Texture sofaTexture = new Texture("textures/sofa_1.png");
    private Texture sofa2Texture = new Texture("textures/sofa_2.png");
    private Texture tableTexture = new Texture("textures/table.png");
    private Texture tableBigTexture = new Texture("textures/table_big.png");
    private Texture wardrobeTexture = new Texture("textures/wardrobe.png");

    // preparators
    public GameObjectPreparator wardrobe = new Wardrobe(wardrobeTexture).wardrobe;
    public GameObjectPreparator armchair;
    public GameObjectPreparator armchair2;
    public GameObjectPreparator commode;
    private GameObjectPreparator commode2;
    private GameObjectPreparator commodeLong;
    private GameObjectPreparator commodeLong2;
    private GameObjectPreparator table;
    private GameObjectPreparator tableBig;
    private GameObjectPreparator sofa;

    public GameObjects() {
        allObjects.add(wardrobe);
        this.armchair = new Armchair(armchairTexture).armchair;
        allObjects.add(this.armchair);

        // A second Armchair instance gives a separate preparator, so the two armchairs share no
        // fixture definitions or sprite data.
        this.armchair2 = new Armchair(armchair2Texture).armchair;
        allObjects.add(this.armchair2);

        this.commode = new Commode(commodeTexture).commode;
        allObjects.add(this.commode);

        this.commode2 = new Commode2(commode2Texture).commode2;
        allObjects.add(this.commode2);

        this.commodeLong = new CommodeLong(commodeLongTexture).commodeLong;
        allObjects.add(this.commodeLong);

        this.commodeLong2 = new Commode2Long(commodeLong2Texture).commode2Long;
        allObjects.add(this.commodeLong2);

        this.table = new Table(tableTexture).table;
        allObjects.add(this.table);

        this.tableBig = new TableBig(tableBigTexture).tableBig;
        allObjects.add(this.tableBig);

        this.sofa = new Sofa(sofaTexture).sofa;
        allObjects.add(this.sofa);

        // Kept only in allObjects, so it can be spawned but has no field of its own.
        GameObjectPreparator sofa2 = new Sofa(sofa2Texture).sofa;
        allObjects.add(sofa2);
    }

    public void reset() {

    }

    public GameObjectPreparator getObject() {
        // Picks uniformly from the eleven entries, 1 in 11 each; with two sofa variants, a sofa
        // comes up 2 times in 11.
        return allObjects.get(randomGenerator.nextInt(allObjects.size()));
    }
}
