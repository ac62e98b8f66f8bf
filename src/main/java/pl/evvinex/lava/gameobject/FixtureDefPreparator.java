/*
 * Pairs a Box2D fixture definition with an optional callback that GameObjectPreparator.createBody
 * hands each fixture it builds from that definition.
 */
package pl.evvinex.lava.gameobject;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import pl.evvinex.lava.box2d.OnFixtureCreated;

public class FixtureDefPreparator {

    private FixtureDef fixtureDef;
    /**
     * Null means no callback; createBody checks before calling it.
     */
    public OnFixtureCreated onFixtureCreated;

    public FixtureDefPreparator(FixtureDef fixtureDef) {
        this.fixtureDef = fixtureDef;
    }

    public FixtureDef getFixtureDef() {
        return fixtureDef;
    }

    public void setOnFixtureCreated(OnFixtureCreated onFixtureCreated) {
        this.onFixtureCreated = onFixtureCreated;
    }

}
