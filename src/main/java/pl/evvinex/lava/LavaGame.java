/*
 * Runs an endless side-scrolling runner on Box2D: the player body is pushed right up to a speed
 * that grows every frame, jumps by key or by an invisible screen button, and must stay above lava
 * that rises and falls on timers. Furniture bodies spawn ahead of the camera and are destroyed
 * behind it, and a contact listener counts foot-sensor contacts for jumping and decides, contact
 * by contact, whether one-sided furniture platforms block the player. render drives each frame:
 * spawning, culling, camera follow, input, drawing, speed, the lava death check, then the physics
 * and buoyancy steps. Lava phases live in controllerStatus and are advanced by onChangedLava from
 * TimeoutReleaser callbacks queued in th; restartGame resets all run state.
 */
package pl.evvinex.lava;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import java.util.ArrayList;

import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutEventProgress;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.InvisibleButton;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;
import pl.evvinex.lava.UI.AftermatchReportLayer;
import pl.evvinex.lava.UI.HelpLayer;
import pl.evvinex.lava.UI.MenuLayer;
import pl.evvinex.lava.UI.PauseLayer;
import pl.evvinex.lava.bonuses.GameBonuses;
import pl.evvinex.lava.box2d.B2BuoyancyController;
import pl.evvinex.lava.box2d.BodyUserData;
import pl.evvinex.lava.box2d.FixtureUserData;
import pl.evvinex.lava.box2d.GroundBody;
import pl.evvinex.lava.box2d.PlayerBody;
import pl.evvinex.lava.box2d.PlayerObject;
import pl.evvinex.lava.box2d.StaticValues;
import pl.evvinex.lava.gameobject.GameObject;
import pl.evvinex.lava.gameobject.GameObjects;

public class LavaGame extends UIGame implements UIGameInterface {
	
	/**
	 * Half-height of the ground box. setAsBox takes half extents, so the ground centred at y 0
	 * spans -2.5 to 2.5, and the 5-unit floor texture drawn from -2.5 lines up with it.
	 */
	public final static float groundHeight = 2.5f;
	/**
	 * Full lava surface height in world units. Rising and falling phases scale the buoyancy
	 * surface between 0 and this, and render uses it as the death line (scaled by the rise percent
	 * while rising).
	 */
	public final static float lavaHeight = 4.5f;
	

	private Texture backgroundTex;
	private Texture lavaTexture;
	private Texture floorTexture;

	private Layer gameLayer;

	/**
	 * Holds the lava phase timers and is handed to PlayerObject; render calls th.update only while
	 * not paused, and restartGame empties it.
	 */
	public TimeoutHandler th;
	
	private InvisibleButton jumpButton;

	/**
	 * User data for playerBody; its category is what the contact listener tests as
	 * CATEGORY_PLAYER.
	 */
	private PlayerBody player;
	private Body playerBody;
	public PlayerObject playerObject;
	/**
	 * Kinematic floor body that render moves to the camera x every frame, so a 90-unit-wide box is
	 * enough for an endless run.
	 */
	private Body ground;
	private GameObjects gos;

	/**
	 * x where the player body was created (12), used as the zero point for distance travelled and
	 * as the respawn x.
	 */
	private float playerStartLocation;

	private Box2DDebugRenderer box2drenderer;
	private SmartTextField coinsNumber;
	private SmartTextField travelledNumber;
	private SmartTextField livesNumber;
	private World world;
	/**
	 * Turns on Box2D debug drawing, furniture debug outlines and the on-screen contact log built
	 * in preSolve.
	 */
	boolean debug = false;
	private OrthographicCamera cam;
	
	private float time;
	
	/**
	 * Buoyancy for every furniture body; render steps it only while controllerStatus is 1, 2 or 3,
	 * so bodies float only when lava is present.
	 */
	B2BuoyancyController controller;
	
	/**
	 * Five HUD life icons, created in onLoaded; livesChanged indexes into this array, so it cannot
	 * run before onLoaded.
	 */
	private Image[] livesImage;
	
	public Image powerupImageIcon;
	
	/**
	 * World-x distance from the start times 0.1, truncated; e.g. a body at x 262 gives (262 - 12)
	 * * 0.1 = 25.
	 */
	private int playerTravelled;
	
	/**
	 * Added to speed once per unpaused, non-idle frame; speed is the cap on the player's
	 * horizontal velocity.
	 */
	final float speeding = 0.001f;
	final float startSpeed = 6f;
	float speed = startSpeed;
	/**
	 * Upward jump force still being applied while jump is held; each frame it is applied as
	 * jumpForceNow * 70 and reduced by about jumpForceDel, so from 13 it reaches 0 on the eighth
	 * frame at 60 fps.
	 */
	float jumpForceNow = 7f;
	float jumpForce = 13f;
	float jumpForceDel = 1.8f;
	
	float gravity = StaticValues.gravityY;
	
	ArrayList<GameObject> gameObjects = new ArrayList<GameObject>();
	
	/**
	 * Defaults for the gap between furniture pieces; endFurnitureRubbish restores the live values
	 * below from these.
	 */
	public float nextFurnitureMaxDistanceDefault = 5;
	public float nextFurnitureMinDistanceDefault = 3;
	final float nextFurnitureSpeedMultiplierDefault = 0.1f;
	
	
	/**
	 * Live gap range for the next furniture piece; the minimum is scaled by speed times
	 * nextFurnitureSpeedMultiplier in getRandomBettwenMultiplySpeed, so gaps widen as the run
	 * speeds up.
	 */
	public float nextFurnitureMaxDistance = nextFurnitureMaxDistanceDefault;
	public float nextFurnitureMinDistance = nextFurnitureMinDistanceDefault;
	float nextFurnitureSpeedMultiplier = 0.1f;
	
	/**
	 * Random range for the LavaRise timeout that starts the next rise after lava has drained.
	 */
	public float toNextLavaTimeMin = 6;
	public float toNextLavaTimeMax = 10; 
	
	/**
	 * Random range for the LavaEnd timeout that starts draining after lava has fully risen.
	 */
	public float lavaTimeMin = 6;
	public float lavaTimeMax = 10;
	
	/**
	 * Offset and radius of the player's colliding circle; preSolve reuses both to measure how far
	 * the circle centre is from a platform edge.
	 */
	Vector2 bodyCirclePos = new Vector2(0, -0.4f);
	float bodyCircleRadius = 1;
	
	final int startLives = 3;
	int lives = startLives;
	
	private int coins = 0;
	
	
	/**
	 * Releaser of the current rise or fall; render reads its percent while controllerStatus is 2
	 * or 3, so it must be set whenever the status is one of those.
	 */
	private TimeoutReleaser lavaHandler;
	/**
	 * When true, th, the lava scroll clock, speed growth and both physics steps stop; set by the
	 * pause button and by game over.
	 */
	private boolean pause;
	/**
	 * While true, speed does not grow and bonuses are neither updated nor drawn; it is true until
	 * a run starts.
	 */
	public boolean idleMode = true;
	
	/**
	 * Contact log appended to by preSolve and drawn only when debug is on.
	 */
	String debugText = "";
	
	
	/**
	 * Leaves idle mode and queues the first LavaRise timeout, starting the lava cycle.
	 */
	public void resetIdleAndSetLava(){
				idleMode = false;
				setLavaRiseTimeout();
	
	}

		/**
		 * Puts every run value back to its start. th.removeAll comes first so no old lava or
		 * player timer fires into the new run, and controllerStatus goes to 0 only after that; the
		 * single new LavaRise timeout is then the only pending phase change.
		 */
		private void restartGame(){
					th.removeAll();
					
					
					endFurnitureRubbish();
					
					gameBonuses.reset();
					powerupImageIcon.visible = false;
					
					idleMode = false;
					
					pause = false;
					
					setLavaRiseTimeout();
					
					// Index 0 is removed until the list is empty. Each body leaves the buoyancy
					// controller before it is destroyed, since it was added to both.
					while(gameObjects.size() > 0){
						controller.removeBody(gameObjects.get(0).body);
						world.destroyBody(gameObjects.get(0).body);
						gameObjects.remove(0);
					}
		
					
					controllerStatus = 0;
					// Back to the start x at height 10 so the player drops onto the floor.
					playerBody.setTransform(playerStartLocation, 10, 0);
					playerObject.reset();
					playerTravelled = 0;
					coins = 0;
					lives = startLives;
					
					// Camera and ground are moved now, not on the next frame, so the spawn and
					// cull tests in the next render see the new view.
					cam.position.x = playerBody.getPosition().x + 5;
					// ground follows the camera x so the floor body is always under the view.
					ground.setTransform(cam.position.x, ground.getPosition().y, 0); 
					speed = startSpeed;
					livesChanged();
					coinsNumber.setText(String.valueOf(0)); 
					
					// Refills the emptied list with the three starting pieces.
					spawnSomeElements();
					
					
					
		}

		/**
		 * Calls create itself with no AssetManager; create never reads its argument, so null is
		 * accepted.
		 */
		public LavaGame(){
			super(Resources.instance().getUI(), false);
			
			this.create(null);
		}
		
		/**
		 * Builds textures, camera, world, player, ground, the first furniture and the contact
		 * listener. Repeat wrapping on the three textures lets render tile them by passing texture
		 * coordinates larger than 1.
		 */
		@Override
		public void create(AssetManager manager) {
	        th = new TimeoutHandler();
	        
	        backgroundTex = new  Texture("textures/background.png");
	        backgroundTex.setWrap(Texture.TextureWrap.Repeat,Texture.TextureWrap.Repeat);
	        
	        gameBonuses = new GameBonuses(this);
	        
	        floorTexture = new Texture("textures/floor.png");
	        floorTexture.setWrap(Texture.TextureWrap.Repeat,Texture.TextureWrap.Repeat);
	        
	        lavaTexture = new Texture("textures/lava.png");
	        lavaTexture.setWrap(Texture.TextureWrap.Repeat,Texture.TextureWrap.Repeat);
	        
	        float screenWidth = Gdx.graphics.getWidth();
	        float screenHeight = Gdx.graphics.getHeight();

	        // Viewport is 30 world units wide, height by aspect: on a 1920 x 1080 screen it is 30
	        // x 16.875.
	        cam = new OrthographicCamera(30f, 30f * (screenHeight / screenWidth));
	        cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
	        cam.update();

			
	        // The second argument lets resting bodies sleep.
	        world = new World(new Vector2(0, gravity), true);
	        
	        controller = new B2BuoyancyController();
	        
	        
	        player = new PlayerBody();
	        // The player starts at (12, 10), above the ground top at 2.5.
	        playerBody = createPlayer(player, 12f, 10f, BodyType.DynamicBody);
	        // Keeps the player upright so the foot sensor stays below the body.
	        playerBody.setFixedRotation(true);
	        playerStartLocation = playerBody.getPosition().x;
	        
	        playerObject = new PlayerObject(th);
	        
	        
	        // Half extents 45 x 2.5 give a 90 x 5 box centred on the origin.
	        ground = createBody(new GroundBody(BodyUserData.CATEGORY_GROUND), 0, 0, 45f, groundHeight, BodyType.KinematicBody, false);
	        
			
	        
	        
	        gos = new GameObjects();
	        
	        spawnSomeElements();
	                
	        
	        // The foot sensor (id 2) counts contacts with ground and with one-sided
	        // fixtures of furniture. Each addJumping here has a removeJumping under the
	        // same conditions in endContact, so the two methods must change together.
	        world.setContactListener(new ContactListener() {
	        	// Last one-sided platform whose contact passed the checks in preSolve; a later
	        	// point that fails them is still kept if it is this same platform and the player
	        	// lies within its span.
	        	private Body playerIsHittingBody;

    	    	@Override
    	    	public void beginContact(Contact contact) {
    	    		Fixture fixtureA = contact.getFixtureA();
    	    		Fixture fixtureB = contact.getFixtureB();
 
    	    		// Both casts need a BodyUserData on every body, or the listener throws.
    	    		BodyUserData bA = (BodyUserData) fixtureA.getBody().getUserData();
    	    		BodyUserData bB = (BodyUserData) fixtureB.getBody().getUserData();
    	    		
    	    		
    	    
    	    		// Every body must carry a BodyUserData, because it is cast on every contact.
    	    		// Fixtures of furniture must carry a FixtureUserData, because it is
    	    		// read without a null check.
    	    		if(fixtureA.getUserData() != null && fixtureA.getUserData()  instanceof FixtureUserData && ((FixtureUserData)fixtureA.getUserData()).id == 2){
    	    			// Ground always counts; furniture counts only through its one-sided
    	    			// platform fixtures.
    	    			if(bB.getCategory() == BodyUserData.CATEGORY_FURNITURE || bB.getCategory() == BodyUserData.CATEGORY_GROUND){
    	    				if(bB.getCategory() == BodyUserData.CATEGORY_FURNITURE){
    	    					FixtureUserData data = (FixtureUserData)fixtureB.getUserData();
    	    					
    	    					if(data.isOneSidePlatform){
	    	    					playerObject.addJumping();
    	    					}
    	    				}else{
    	    					playerObject.addJumping();
    	    				}
    	    			}
    	    		}
    	    		
    	    		// Same test with the fixtures swapped, since Box2D does not fix which fixture
    	    		// is A.
    	    		if(fixtureB.getUserData() != null && fixtureB.getUserData()  instanceof FixtureUserData && ((FixtureUserData)fixtureB.getUserData()).id == 2){
    	    			if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE || bA.getCategory() == BodyUserData.CATEGORY_GROUND){
    	    				if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE){
    	    					FixtureUserData data = (FixtureUserData)fixtureA.getUserData();
    	    					if(data.isOneSidePlatform){
	    	    					playerObject.addJumping();
    	    					}
    	    				}else{
    	    					playerObject.addJumping();
    	    				}
    	    			}
    	    		}


    	    		
    	    	}

    	    	@Override
    	    	public void endContact(Contact contact) {
    	    		// Mirrors beginContact check for check so every addJumping is matched by one
    	    		// removeJumping.
    	    		Fixture fixtureA = contact.getFixtureA();
    	    		Fixture fixtureB = contact.getFixtureB();

    	    		BodyUserData bA = (BodyUserData) fixtureA.getBody().getUserData();
    	    		BodyUserData bB = (BodyUserData) fixtureB.getBody().getUserData();
    	    		
    	    		
    	    		
    	    		if(fixtureA.getUserData() != null && fixtureA.getUserData()  instanceof FixtureUserData && ((FixtureUserData)(fixtureA.getUserData())).id == 2){
    	    			if(bB.getCategory() == BodyUserData.CATEGORY_FURNITURE || bB.getCategory() == BodyUserData.CATEGORY_GROUND){
    	    				if(bB.getCategory() == BodyUserData.CATEGORY_FURNITURE){
    	    					FixtureUserData data = (FixtureUserData)fixtureB.getUserData();
    	    					
    	    					if(data.isOneSidePlatform){
		    	    				playerObject.removeJumping();
    	    					}
    	    				}else{
    	    	    				playerObject.removeJumping();
    	    				}
    	    			}
    	    		}
    	    		
    	    		if(fixtureB.getUserData() != null && fixtureB.getUserData()  instanceof FixtureUserData && ((FixtureUserData)fixtureB.getUserData()).id == 2){
    	    			if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE || bA.getCategory() == BodyUserData.CATEGORY_GROUND){
    	    				if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE){
    	    					FixtureUserData data = (FixtureUserData)fixtureA.getUserData();
    	    					if(data.isOneSidePlatform){
		    	    				playerObject.removeJumping();
    	    					}
    	    				}else{
    	    					playerObject.removeJumping();
    	    				}
    	    			}
    	    		}
    	    		
    	    	}

    	    	
				// Runs before each contact is solved; disabling a contact here affects only the
				// current step, so the decision is made again every step.
				@Override
				public void preSolve(Contact contact, Manifold oldManifold) {
					Fixture fixtureA = contact.getFixtureA();
					Fixture fixtureB = contact.getFixtureB();
	
					BodyUserData bA = (BodyUserData) fixtureA.getBody().getUserData();
					BodyUserData bB = (BodyUserData) fixtureB.getBody().getUserData();
					
					// Furniture pieces pass through each other.
					if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE && bB.getCategory() == BodyUserData.CATEGORY_FURNITURE){
						contact.setEnabled(false);
						return;
					}
					
					// The colliding circle (id 1) touching ground adds to the touching count for
					// this step.
					if(fixtureA.getUserData() != null && fixtureA.getUserData()  instanceof FixtureUserData && ((FixtureUserData)(fixtureA.getUserData())).id == 1){
						if(bB.getCategory() == BodyUserData.CATEGORY_FURNITURE || bB.getCategory() == BodyUserData.CATEGORY_GROUND){
							// Only ground passes this test; furniture touching is handled by the
							// one-sided platform code below.
							if(bB.getCategory() != BodyUserData.CATEGORY_FURNITURE){
								if(contact.isTouching()){
									playerObject.addTouching();
									playerIsHittingBody = null;
								}
							}
						}
					}
					
					if(fixtureB.getUserData() != null && fixtureB.getUserData()  instanceof FixtureUserData && ((FixtureUserData)(fixtureB.getUserData())).id == 1){
						if(bA.getCategory() == BodyUserData.CATEGORY_FURNITURE || bA.getCategory() == BodyUserData.CATEGORY_GROUND){
							if(bA.getCategory() != BodyUserData.CATEGORY_FURNITURE){ 
								if(contact.isTouching()){
									playerObject.addTouching();
									playerIsHittingBody = null;
								}
							}
						}
					}
					
					
					
					
					
					// platform is the furniture body, playerInContact the player body; playerIsA
					// records which fixture was the player.
					Body playerInContact, platform;
					
					boolean playerIsA = true;
					
					// One-sided platforms: the contact stays enabled only if the player's approach passes the angle and distance checks
					if(bA.getCategory() == BodyUserData.CATEGORY_PLAYER && bB.getCategory() == BodyUserData.CATEGORY_FURNITURE){
						FixtureUserData data = (FixtureUserData)fixtureB.getUserData();
						// Furniture fixtures that are not one-sided never block the player.
						if(!data.isOneSidePlatform){
							contact.setEnabled(false);
							return;
						}
						
						platform = fixtureB.getBody();
						playerInContact = fixtureA.getBody();
						playerIsA = true;
					}else{
						if(bB.getCategory() == BodyUserData.CATEGORY_PLAYER && bA.getCategory() == BodyUserData.CATEGORY_FURNITURE){
							FixtureUserData data = (FixtureUserData)fixtureA.getUserData();
							if(!data.isOneSidePlatform){
								contact.setEnabled(false);
								return;
							}
							
							platform = fixtureA.getBody();
							playerInContact = fixtureB.getBody();
							playerIsA = false;
						}else{	
							// Pairs other than player and furniture, such as player and ground,
							// keep Box2D's normal response.
							return;
						}
					}

					// One-sided furniture fixtures must be edges, because the shape is cast to
					// EdgeShape.
					EdgeShape shape;
					if(playerIsA){
						shape = (EdgeShape)fixtureB.getShape();
					}else{
						shape = (EdgeShape)fixtureA.getShape();
					}
				
					Vector2 vec1 = new Vector2();
					shape.getVertex1(vec1);
				
					Vector2 vec2 = new Vector2();
					shape.getVertex2(vec2);
					
					// Edge vertices are local; adding the body position and rotating about it
					// gives world coordinates, e.g. vertex (1, 0) on a body at (10, 5) turned by
					// pi/2 becomes (11, 5) then (10, 6).
					vec1.add(platform.getPosition());
					vec2.add(platform.getPosition());
					
					
					rotateVector2(vec1, platform.getPosition(), platform.getAngle());
					rotateVector2(vec2, platform.getPosition(), platform.getAngle());
					
			
					
					
					// Edge direction minus pi. For a horizontal edge drawn left to right, atan2
					// gives 0 and angle is -pi.
					double angle = Math.atan2(vec2.y-vec1.y, vec2.x-vec1.x) - Math.PI;
					
					
					// atan2 never exceeds pi, so angle is at most 0: angleMin becomes pi + angle
					// and angleMax stays angle. Left to right edge: angleMin 0, angleMax -pi, so
					// the else branch below accepts relative motion pointing downward (-pi to 0).
					// A right to left edge gives angleMin pi, angleMax 0, accepting upward motion,
					// so vertex order decides which side is solid.
					double angleMin = angle;
					if(angleMin < Math.PI){
						angleMin = Math.PI + angleMin;
					}
					double angleMax = angle;
					if(angleMax > Math.PI){
						angleMax = angleMax - Math.PI;
					}
					
			    	int numPoints = contact.getWorldManifold().getNumberOfContactPoints();
			        WorldManifold worldManifold = contact.getWorldManifold();
			        
			        // Each contact point is tested; the first one that is accepted or rescued
			        // returns with the contact enabled.
			        for(int i = 0;i < numPoints; i++){
			        	Vector2 pointVelPlatform = platform.getLinearVelocityFromWorldPoint(worldManifold.getPoints()[i]);
			        	Vector2 pointVelOther = playerInContact.getLinearVelocityFromWorldPoint(worldManifold.getPoints()[i]);
	               
			        	
			        	// Velocity of the player relative to the platform at this point; its
			        	// direction is what the angle window is tested against.
			        	Vector2 checkRelativeVel = pointVelOther.cpy();
			        	checkRelativeVel.sub(pointVelPlatform);
			        	
			        	double nowAngle = Math.atan2(checkRelativeVel.y, checkRelativeVel.x);
			        	
			        	
			        	
			        	boolean isGood = false;
			        	
			        	if(angleMax > angleMin){
				        	if(nowAngle > angleMin && nowAngle < angleMax){
				        		debugText += playerIsA ? " platform angle2: OK" : " platform angle: OK";
				        		isGood = true;
				        	}
			        	}else{
				        	if(nowAngle > angleMax && nowAngle < angleMin){
				        		debugText += playerIsA ? " platform angle2: OK" : " platform angle: OK";
				        		isGood = true;
				        	}			        		
			        	}
			        	
			        	if(!isGood){
			        		debugText += playerIsA ? " platform angle2: NOK" : " platform angle: NOK";
			        	}
			        	
			        	// Perpendicular distance from the colliding circle's centre to the edge's
			        	// infinite line; under 0.9 of the radius (0.9 here) means the circle is
			        	// already mostly through, so the point is rejected.
			        	Vector2 point = playerInContact.getPosition().cpy();
			        	
			        	double dis = LineToPointDistance2D(vec1, vec2, point.add(bodyCirclePos), false);
			        	
			        	
			        	float x1 = vec1.x;
			        	float y1 = vec1.y;
			        	float x2 = vec2.x;
			        	float y2 = vec2.y;
			        	float x3 = playerInContact.getPosition().x;
			        	float y3 = playerInContact.getPosition().y;
			        	
			        	// Foot of the perpendicular from the player position onto the edge line.
			        	// Edge (0, 0) to (4, 0) with the player at (1, 3): proportion = (0 - 4 *
			        	// 3) / 16 = -0.75, foot = (1 - 0, 3 + 4 * -0.75) = (1, 0).
			        	double proportion = ((y2 - y1) * (x3 - x1) - (x2 - x1) * (y3 - y1)) /
			        	                    (Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));

			        	double px2 = x3 - (y2 - y1) * proportion;
			        	double py2 = y3 + (x2 - x1) * proportion;
		
			        	if(dis < bodyCircleRadius*0.9){
			        		debugText += playerIsA ? " platform distance2: NOK" : " platform distance: NOT OK";
			        		isGood = false;
			        
			        	}
			        				        	            
			        	// The foot lies on the line, so its segment distance is 0 inside the edge
			        	// and the distance to the nearer end outside; a foot at (4.3, 0) on the
			        	// edge above gives 0.3, more than 0.1, so it is rejected.
			        	if(isGood){
			        		if
			        		(LineToPointDistance2D(vec1, vec2, new Vector2((float)px2, (float)py2), true) > 0.1){
			        			debugText += playerIsA ? " platform distance line2: NOK" : " platform distance line: NOT OK";
			        			isGood = false;
			        		}
			        	}
			        	
			        
			        	
			        	if(isGood && !playerIsA){
			        		if(!isOnLineSpace(vec1, vec2, playerInContact.getPosition(), true)){
		        				debugText += " platform on line: NOT OK";
			        		
			        		}
			        	}
			        	// Accepted: remember the platform and count the player as touching. With
			        	// the player as fixture A it counts whether or not the contact is
			        	// touching; as fixture B only when it is.
			        	if(isGood){
			        		playerIsHittingBody = platform;
			        		if(playerIsA){
			        			playerObject.addTouching();
			        			return;
			        		}
			        		debugText += " TOUCHING " + playerInContact.getLinearVelocity().y + " " + playerInContact.getLinearVelocity().x;
							
							if(contact.isTouching()){
								
								playerObject.addTouching();
								
							}
							return;
			        	}
			        	

	        			// Rescue for a point that failed: the same platform passed before and the
	        			// player position lies between the perpendiculars through the edge's ends,
	        			// so the contact stays enabled.
	        			if(playerIsHittingBody != null){
	        				if(playerIsHittingBody.equals(platform)){
	        					if(isOnLineSpace(vec1, vec2, playerInContact.getPosition(), true)){
	        						debugText += playerIsA ? " playerHittingBefore - rescued" : " playerHittingBefore - rescued2";
	        						if(!playerIsA && contact.isTouching()){
										playerObject.addTouching();
	        						}
		        					return;
	        					}
	        				}
	        			}		        	
	        			
	        		// Neither accepted nor rescued, so the remembered platform is dropped.
	        		playerIsHittingBody = null;
			        	
			        }
					// No point was kept (including a manifold with no points), so the platform
					// lets the player through this step.
					contact.setEnabled(false);
				}

				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) {
				}

    	    	
	                
            });
	        
	        
	        box2drenderer = new Box2DDebugRenderer();
	}
		
		
		/**
		 * Places three furniture pieces at x 10, 20 and 30, height 7, registering each with the
		 * buoyancy controller and the list. Default damping is used since restartGame and create
		 * both run with no lava.
		 */
		private void spawnSomeElements(){
	        
			float x = 10;
	        float xPlus = 10;
	        
	        
	        for(int i=0; i <3; i++){ 
	        	
	        	GameObject obj = gos.getObject().createBody(world, x + (i * xPlus), 7);
	        	controller.addBody(obj.body);
	        	gameObjects.add(obj);
	        	
	        	obj.body.setLinearDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_LINEAR_DAMPING);
	        	obj.body.setAngularDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_ANGULAR_DAMPING);
	        	
	        	
	        }	
		}
		
		/**
		 * Builds the player with three fixtures. The first circle has zero category and mask bits,
		 * so it collides with nothing and only gives the body mass. The id 1 circle (density 0) is
		 * what collides and what preSolve reads as the body. The id 2 box is the foot sensor:
		 * centred 1.3 below the origin with half size 0.2, it spans -1.5 to -1.1, reaching 0.1
		 * below the colliding circle's bottom at -1.4.
		 */
		public Body createPlayer(PlayerBody playerData, float x, float y, BodyType type) {

			BodyDef bodyDef = new BodyDef();
			bodyDef.type = type;
			bodyDef.position.set(x, y);
			// Continuous collision, so a fast player does not tunnel through thin edge platforms.
			bodyDef.bullet = true;
			Body body = world.createBody(bodyDef);
			body.setUserData(playerData);

			CircleShape shape = new CircleShape();
			shape.setRadius(1f);
			shape.setPosition(new Vector2(0, -0.5f)); 
			
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.density = 0.5f;
			fixtureDef.filter.categoryBits = 0;
			fixtureDef.filter.maskBits = 0;
			fixtureDef.friction = 0; 
			fixtureDef.restitution = 0; 
			fixtureDef.isSensor = false;
			body.createFixture(fixtureDef);
			// The fixture keeps its own copy of the shape, so the native shape can be freed right
			// away.
			shape.dispose();
			
			CircleShape collidingShape = new CircleShape();
			collidingShape.setRadius(bodyCircleRadius);
			collidingShape.setPosition(bodyCirclePos);
			
			FixtureDef collidingFixtureDef = new FixtureDef();
			collidingFixtureDef.shape = collidingShape;
			collidingFixtureDef.density = 0;
			collidingFixtureDef.friction = 0;
			collidingFixtureDef.restitution = 0; 
			collidingFixtureDef.isSensor = false;
			Fixture collidingFixture = body.createFixture(collidingFixtureDef);			
			FixtureUserData data = new FixtureUserData();
			
			data.id = 1;
			
			collidingFixture.setUserData(data);
			collidingShape.dispose();
			
			PolygonShape footShape = new PolygonShape();
			footShape.setAsBox(0.2f, 0.2f, new Vector2(0, -1.3f), 0);
		
			FixtureDef footFixtureDef = new FixtureDef();
			footFixtureDef.shape = footShape;
			footFixtureDef.density = 0;
			footFixtureDef.friction = 0;
			footFixtureDef.restitution = 0; 
			footFixtureDef.isSensor = true;
			Fixture footFixture = body.createFixture(footFixtureDef);
			footShape.dispose();
			data = new FixtureUserData();
			
			// Keeps the foot sensor out of buoyancy.
			data.buoyancyEnabled = false;
			
			data.id = 2;
			footFixture.setUserData(data);
			
			return body;
		}

		/**
		 * Makes a single-box body whose width and height are half extents; here it is used only
		 * for the ground.
		 */
		public Body createBody(GroundBody groundData, float x, float y, float width, float height, BodyType type, boolean sensor) {

			BodyDef bodyDef = new BodyDef();
			bodyDef.type = type;
			bodyDef.position.set(x, y);
			Body body = world.createBody(bodyDef);
			body.setUserData(groundData);

			PolygonShape rectangle = new PolygonShape();
			rectangle.setAsBox(width, height);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = rectangle;
			fixtureDef.density = 0.1f; 
			fixtureDef.isSensor = sensor;
			body.createFixture(fixtureDef);
			rectangle.dispose();

			return body;
		}

		
		
	/**
	 * True once every asset queued in the manager has finished loading.
	 */
	@Override
	public boolean onLoad(AssetManager assets) {
		return assets.update();
	}

	/**
	 * Builds the HUD layer (jump area, lives, coins, distance, powerup icon, pause) and shows the
	 * menu; the game layer is shown only when the menu or help listener starts a run.
	 */
	@Override
	public void onLoaded(AssetManager assetManager) {

		Layer layer = new Layer(Resources.instance().getUI());
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());

	
		
		// The jump area covers the HUD space from 0 up to 0.9, leaving the top strip where the
		// lives, distance and pause controls sit.
		Space invisibleButtonSpace = new Space(0f, 0f, 1f, 0.9f, 0);
		
		jumpButton = new InvisibleButton(invisibleButtonSpace);
		layer.add(jumpButton);
		
		float width = 0.06f;
		
		Texture tx;
		tx = new Texture("textures/life.png");
		livesImage = new Image[5];
		
		// Icon i is placed at x = 1 - 0.06 * i, so icons run leftward from the right edge: i = 1
		// at 0.94, i = 5 at 0.70.
		for(int i=1; i < livesImage.length+1; i++){
			Image lifeImage = new Image(new Space(new Space(1f - (width*i), 0.9f, width, 0.1f, 0).crop(0.1f), tx),tx);
			layer.add(lifeImage);
			lifeImage.visible = false;
			livesImage[i - 1] = lifeImage;
		}
		
		// Sits in the second icon slot (x 0.88), next to icon 0, and is shown only when lives
		// exceed the five icons.
		livesNumber = new SmartTextField(new Space(1f - (width * 2), 0.9f, width, 0.1f, 0).crop(0f, 0.40f),
				Resources.instance().getMainData().BUTTON_FONT, "2", false, Color.WHITE);
		layer.add(livesNumber);
		livesNumber.visible = false;
		// Needs both livesImage and livesNumber, so it must follow their creation.
		livesChanged();
		
		tx = new Texture("textures/coin.png");
		
		Image coinImage = new Image(new Space(new Space(0.9f, 0.8f, 0.1f, 0.1f, 0).crop(0.1f),tx), tx);
		layer.add(coinImage);
		
		coinsNumber = new SmartTextField(new Space(0.8f, 0.8f, 0.1f, 0.1f, 0).crop(0f, 0.30f),
				Resources.instance().getMainData().BUTTON_FONT, "2", false, Color.WHITE);
		coinsNumber.setText(String.valueOf(coins));
		coinsNumber.xAlign = 2;
		layer.add(coinsNumber);

	
		travelledNumber = new SmartTextField(new Space(0f, 0.9f, 1f, 0.1f, 0),
				Resources.instance().getMainData().BUTTON_FONT, "0", false, Color.WHITE);
		travelledNumber.xAlign = 1;
		layer.add(travelledNumber);
		
		Texture powerupIconsTex = new Texture("textures/powerup_icons/powerup_rocket_icon.png");
		
		// Hidden here; code outside this method turns it on through the public field.
		powerupImageIcon = new Image(new Space(new Space(0.4f, 0f, 0.2f, 0.1f, 0f),powerupIconsTex),powerupIconsTex);
		layer.add(powerupImageIcon);
		
		powerupImageIcon.visible = false;
		
		Button pauseButton = new Button(new Space(0, 0.8f, 0.15f, 0.2f, Resources.instance().getMainData().BUTTON_PAUSE).crop(0.1f),
				Resources.instance().getMainData().BUTTON_PAUSE);
		
		// Works only when not already paused; it saves the best score and opens PauseLayer with a
		// resume and a restart listener.
		pauseButton.setOnClickListener(new OnClickListener(){
			@Override
			public void fire() {
				if(pause == false){
					pause = true;
					saveProfile();
					
					PauseLayer pausel = new PauseLayer(playerTravelled, coins, new Listener(){
						@Override
						public void fire() {

								// Resume uses the shared timeout thread, not th: th.update is
								// skipped while paused, so a releaser on th would never finish.
								// The 0.25 delay keeps the game paused while the pause layer
								// closes.
								Resources.instance().getTimeoutThread().add(new TimeoutReleaser("UNPAUSING", 0.25f, new TimeoutEvent() {
									
									@Override
									public void fire() {
										pause = false;
									}

								}));
							
						}
						
					}, new Listener(){
						@Override
						public void fire() {
							restartGame();
						}
						
					});
					Resources.instance().getUI().addAndShowLayer(pausel.layer);
				}
					
			}
		});

		layer.add(pauseButton);

		gameLayer = layer;
		
		// On first launch the flag is cleared and saved before the help layer is shown, so help
		// appears once; the run starts after help is closed.
		MenuLayer menuLayer = new MenuLayer(new Listener(){
			@Override
			public void fire() {
				if(Resources.instance().getMain().profileSave.firstLaunch){
					
					Resources.instance().getMain().profileSave.firstLaunch = false;
					Resources.instance().getMain().profileSave.save();
					
					HelpLayer helpLayer = new HelpLayer(new Listener(){

						@Override
						public void fire() {
							showGameLayer();
				        	restartGame();
						}
						
					});
					
		        	Resources.instance().getUI().addAndShowLayer(helpLayer.layer);
				}else{
					
					
					showGameLayer();
		        	restartGame();
				}
			}
		});
		
		Resources.instance().getUI().addAndShowLayer(menuLayer.layer);
		
		
	}


	
	/**
	 * Runs one frame in this order: distance and timers, ground follow, spawn ahead, cull behind,
	 * camera follow, input, world-space drawing, speed and lava death check, physics and buoyancy
	 * steps, then debug text.
	 */
	@Override
	public void render(Renderer uiRenderer) {
		
        
		playerTravelled = (int)((playerBody.getPosition().x - playerStartLocation) * 0.1f);
        travelledNumber.setText(String.valueOf(playerTravelled));
		
        // Lava timers and the lava scroll clock freeze during pause.
        if(!pause){
		th.update();
		time += Gdx.graphics.getDeltaTime();
        }
		
		
		// Uses the camera x from the previous frame, since the camera is moved further down.
		ground.setTransform(cam.position.x, ground.getPosition().y, 0);
		
		// unproject takes y-down screen coordinates; 1.5 screen widths puts the spawn threshold
		// half a screen beyond the right edge of the view.
		Vector3 topCorner = cam.unproject(new Vector3(Gdx.graphics.getWidth()*1.5f, Gdx.graphics.getHeight(), 0));
		
		// Spawns at most one piece per frame, and only when the rightmost bounding point of all
		// furniture is left of the threshold. maxX starts at 0, so furniture at negative x counts
		// as 0.
		if(gameObjects.size() != 0){
			float maxX = 0;
			
			for(GameObject gobj : gameObjects){
				gobj.compileBoundingPoints();
				
				for(Vector2 point : gobj.getBoundingPoints()){
					if(point.x > maxX){
						maxX = point.x;
					}
				}
				
			}
			
			if(maxX < topCorner.x){
				// Next piece goes a random speed-scaled gap past the rightmost point, at height
				// 4.5.
				GameObject newGobj = gos.getObject().createBody(world, maxX + getRandomBettwenMultiplySpeed(nextFurnitureMinDistance, nextFurnitureMaxDistance, nextFurnitureSpeedMultiplier, speed), 4.5f);
				controller.addBody(newGobj.body);
				gameObjects.add(newGobj);
				
				
				// New pieces get in-lava damping when lava is full or rising, matching what
				// onChangedLava gave the existing ones.
				if(controllerStatus == 1 || controllerStatus == 2){
					newGobj.body.setLinearDamping(((BodyUserData)newGobj.body.getUserData()).IN_LAVA_LINEAR_DAMPING);
					newGobj.body.setAngularDamping(((BodyUserData)newGobj.body.getUserData()).IN_LAVA_ANGULAR_DAMPING);
				}else{
					newGobj.body.setLinearDamping(((BodyUserData)newGobj.body.getUserData()).DEFAULT_LINEAR_DAMPING);
		        	newGobj.body.setAngularDamping(((BodyUserData)newGobj.body.getUserData()).DEFAULT_ANGULAR_DAMPING);
				}
				
			}
			
		}else{
			// With no furniture left, the piece goes a random gap past the threshold.
			GameObject newGobj = gos.getObject().createBody(world, topCorner.x + getRandomBettwenMultiplySpeed(nextFurnitureMinDistance, nextFurnitureMaxDistance, nextFurnitureSpeedMultiplier, speed), 4.5f);
			controller.addBody(newGobj.body);
			gameObjects.add(newGobj);
		
			
			if(controllerStatus == 1 || controllerStatus == 2){
				newGobj.body.setLinearDamping(((BodyUserData)newGobj.body.getUserData()).IN_LAVA_LINEAR_DAMPING);
				newGobj.body.setAngularDamping(((BodyUserData)newGobj.body.getUserData()).IN_LAVA_ANGULAR_DAMPING);
			}else{
				newGobj.body.setLinearDamping(((BodyUserData)newGobj.body.getUserData()).DEFAULT_LINEAR_DAMPING);
	        	newGobj.body.setAngularDamping(((BodyUserData)newGobj.body.getUserData()).DEFAULT_ANGULAR_DAMPING);
			}
			
		}
		
    	
        // Cull box from two to one screen widths left of the view. Since unproject flips y,
        // topCorner is the lower-left corner and bottomCorner the upper-right, matching
        // QueryAABB's lower then upper bounds.
        topCorner = cam.unproject(new Vector3(-Gdx.graphics.getWidth()*2, Gdx.graphics.getHeight(), 0));
    	Vector3 bottomCorner = cam.unproject(new Vector3(-Gdx.graphics.getWidth()*1, 0, 0));
    	
    	world.QueryAABB(new QueryCallback() {
				@Override
				public boolean reportFixture(Fixture fixture) {
					if (fixture != null){
						
						BodyUserData data = (BodyUserData)fixture.getBody().getUserData();
						
						if(data.getCategory() == BodyUserData.CATEGORY_FURNITURE){
							// Furniture body user data must be a GroundBody whose object field is
							// the list entry, or the cast fails.
							GroundBody furnitureData = (GroundBody)fixture.getBody().getUserData();
							
							
		                  	gameObjects.remove(furnitureData.object);
		                  	controller.removeBody(fixture.getBody());
		                  	world.destroyBody(fixture.getBody());
		                  	
		                  	
						}
					}
					
					// Returning true keeps the query going so every fixture in the box is visited.
					return true;
				}
			
		}, topCorner.x, topCorner.y, bottomCorner.x, bottomCorner.y);



		
		// Keeps the player 5 units left of the view centre.
		cam.position.x = playerBody.getPosition().x + 5;
		cam.update();
		
		
		
		
		// Key 1 drives onChangedLava directly.
		if (Gdx.input.isKeyJustPressed(Keys.NUM_1)) {
			onChangedLava();
		}
		
		if (Gdx.input.isKeyJustPressed(Keys.DOWN)) {
			playerBody.applyForceToCenter(0, -7000, true);
		}
		
		
	
		// Starting a jump zeroes vertical velocity first, so jump height does not depend on
		// falling speed; 13 * 70 = 910 is applied as a force for this step.
		boolean jumped = false;
		if(Gdx.input.isKeyJustPressed(Keys.UP) || jumpButton.justClicked()){
			if(playerObject.isPossibleToJump()){
				jumped = true;
				playerBody.setLinearVelocity(playerBody.getLinearVelocity().x, 0);
				jumpForceNow = jumpForce;
				playerBody.applyForceToCenter(0, jumpForceNow*70, true);
				playerObject.setJustJumped();
			}
		}
			
			
		
		// Holding jump keeps pushing with a decaying force. At 60 fps toDelete is about 1.8,
		// giving 13, 11.2, 9.4, down to 0.
		if(!jumped){
			if(Gdx.input.isKeyPressed(Keys.UP) || jumpButton.isClicked()){
				
					
					float toDelete = jumpForceDel * ((Gdx.graphics.getDeltaTime()/0.01666f) );
					
					jumpForceNow -= toDelete;

					if(jumpForceNow < 0){
						jumpForceNow = 0;
					}
					
					// With a parachute, holding while falling cuts vertical velocity to a tenth
					// each frame.
					if(this.playerObject.isParachuteEnabled()){
						if(playerBody.getLinearVelocity().y < 0){
							playerBody.setLinearVelocity(playerBody.getLinearVelocity().x, playerBody.getLinearVelocity().y * 0.1f);
							this.playerObject.setParachuteOpen();
						}
					}

					playerBody.applyForceToCenter(0, jumpForceNow*70, true);
					
					// Once the boost is used up, holding on the ground with vertical speed under 1
					// starts another jump.
					if(jumpForceNow == 0){
						
						
						if(playerObject.isPossibleToJump() && playerBody.getLinearVelocity().y < 1){
							playerBody.setLinearVelocity(playerBody.getLinearVelocity().x, 0);
							
							jumpForceNow = jumpForce;
							playerBody.applyForceToCenter(0, jumpForceNow*70, true);
							playerObject.setJustJumped();
						}
					}
			}else{
			
				// Releasing ends the boost, so a later hold does not resume it.
				jumpForceNow = 0;
			}
		}
			
		

		
		
        
        
        // Ends the current batch before switching to the world camera.
        Resources.instance().getRenderer().end();
        Resources.instance().getRenderer().setCamera(cam);
        
        
        
        
        final SpriteBatch batch = Resources.instance().getRenderer().batch;
    	
        playerObject.setSpriteCenter(playerBody.getPosition());

        Resources.instance().getRenderer().beginSpriteBatch();
        
        
        
        // Background tiles are one view tall and as wide as the texture's aspect gives; enough
        // tiles cover the view plus 2. Offsetting by half the camera x makes it scroll at half
        // speed. E.g. a 2:1 texture on a 16.875-tall view gives 33.75-wide tiles and 0 + 2 = 2
        // tiles.
        final float oneTileHeight = cam.viewportHeight;
        final float oneTileWidth = ((float)backgroundTex.getWidth()/backgroundTex.getHeight()) * oneTileHeight;
        final int number = (int)(cam.viewportWidth / oneTileWidth) + 2;
        final float cameraXDiffNow = ((cam.position.x * 0.5f) % oneTileWidth);
        
        
        // u runs 0 to number and v 1 to 0, so repeat wrapping tiles the texture horizontally and
        // flips v for a y-up camera.
        batch.draw(backgroundTex, (cam.position.x - (cam.viewportWidth/2)) - cameraXDiffNow, cam.position.y - (cam.viewportHeight/2), oneTileWidth * number, oneTileHeight, 0, 1, number, 0);

        for (GameObject gobj : gameObjects) {
        	gobj.draw(batch);
        }   
        
        playerObject.draw(batch, pause);
        
        // The floor is hidden while lava is full (status 1); during rise and fall the lava is
        // drawn over it.
        if(controllerStatus == 0 || controllerStatus == 2 || controllerStatus == 3){
	        // Floor is scaled to 5 world units tall and drawn from -2.5, matching the ground box.
	        final float floorScaleToHeight = 5.0f / floorTexture.getHeight();
	        final float floorWidth = floorTexture.getWidth() * floorScaleToHeight;
	        
	        final float floorRowNumber = (int)(cam.viewportWidth / floorWidth) + 2;
	        
	        final float floorXDiffNow = (cam.position.x % floorWidth);
	        
	        
	        batch.draw(floorTexture, (cam.position.x - (cam.viewportWidth/2)) - floorXDiffNow, -2.5f, floorWidth * floorRowNumber, floorTexture.getHeight() * floorScaleToHeight, 0, 1, floorRowNumber, 0);
        }
        
        
        topCorner = cam.unproject(new Vector3(Gdx.graphics.getWidth()*1.5f, Gdx.graphics.getHeight(), 0));
    	bottomCorner = cam.unproject(new Vector3(0, 0, 0));
    	
    	// Bonuses use the same spawn threshold as furniture and are skipped in idle mode.
    	if(!idleMode){
    		gameBonuses.drawAndUpdate(playerObject, topCorner, bottomCorner, batch, speed);
    	}
        
        // Full lava sits at y 0; adding time to the offset makes it scroll even when the camera is
        // still.
        if(controllerStatus == 1){ 
	        
	        final float lavaScaleToHeight = 5.0f / lavaTexture.getHeight();
	        final float lavaWidth = lavaTexture.getWidth() * lavaScaleToHeight;
	        
	        final float lavaRowNumber = (int)(cam.viewportWidth / lavaWidth) + 2;
	        
	        
	        final float lavaXDiffNow = ((cam.position.x + time) % lavaWidth);
	        batch.draw(lavaTexture, (cam.position.x - (cam.viewportWidth/2)) - lavaXDiffNow
					, 0, lavaWidth * lavaRowNumber , lavaTexture.getHeight() * lavaScaleToHeight, 0, 1, lavaRowNumber, 0);	
        }
        
        if(controllerStatus == 2){
        	
	        
			final float lavaScaleToHeight = 5.0f / lavaTexture.getHeight();
	        final float lavaWidth = lavaTexture.getWidth() * lavaScaleToHeight;
	        
	        final float lavaRowNumber = (int)(cam.viewportWidth / lavaWidth) + 2;
	        
	        
	        // Rising lava slides up from -5 to 0: at percent 0.5 it is drawn at 0.5 * 5 - 5 =
	        // -2.5.
	        final float lavaYDiffNow =  (lavaHandler.getPercent() * (lavaTexture.getHeight() * lavaScaleToHeight))  - (lavaTexture.getHeight()*lavaScaleToHeight);
	        
	        
	        final float lavaXDiffNow = ((cam.position.x + time) % lavaWidth);
	        batch.draw(lavaTexture, (cam.position.x - (cam.viewportWidth/2)) - lavaXDiffNow
					, lavaYDiffNow, lavaWidth * lavaRowNumber , lavaTexture.getHeight() * lavaScaleToHeight, 0, 1, lavaRowNumber, 0);	
        }
        
        if(controllerStatus == 3){
        	
	        
			final float lavaScaleToHeight = 5.0f / lavaTexture.getHeight();
	        final float lavaWidth = lavaTexture.getWidth() * lavaScaleToHeight;
	        
	        final float lavaRowNumber = (int)(cam.viewportWidth / lavaWidth) + 2;
	        
	        // Falling lava slides down from 0 to -5 as the percent grows.
	        final float lavaYDiffNow = (lavaHandler.getPercent() * (-lavaTexture.getHeight() * lavaScaleToHeight)) ;
	        
	        
	        final float lavaXDiffNow = ((cam.position.x + time) % lavaWidth);
	        batch.draw(lavaTexture, (cam.position.x - (cam.viewportWidth/2)) - lavaXDiffNow
					, lavaYDiffNow, lavaWidth * lavaRowNumber , lavaTexture.getHeight() * lavaScaleToHeight, 0, 1, lavaRowNumber, 0);

        }
        Resources.instance().getRenderer().end();

           
        if(debug)box2drenderer.render(world, cam.combined);
        
        

        Resources.instance().getRenderer().beginShapeRenderer(ShapeType.Line);
        
        final ShapeRenderer renderer = Resources.instance().getRenderer().getRenderer(Color.RED);

        for (GameObject gobj : gameObjects) {
        	if(debug)gobj.drawDebug(renderer);
        }   

        
        
        renderer.setColor(Color.BROWN);

        
        
 
        renderer.setColor(Color.DARK_GRAY);
        
        // Speed, the death check and both physics steps are all skipped while paused.
        if(!pause){
        	
        		if(!idleMode){
        			speed += speeding;
        		}
        		

        		// A constant push right, with horizontal velocity then clamped to speed.
        		playerBody.applyForceToCenter(50, 0, true);
	        	if(playerBody.getLinearVelocity().x > speed){

	         		playerBody.setLinearVelocity(speed, playerBody.getLinearVelocity().y);
	        	}

	        
	        // Death line is 4.5 at full lava and 4.5 times the rise percent while rising; falling
	        // and no lava never hurt. At percent 0.4 the line is 1.8, so a player at y 2.4 (2.4 -
	        // 0.7 = 1.7) is hit.
	        float lavaDeadLine = lavaHeight;
	        if(controllerStatus == 2){
		        lavaDeadLine *= lavaHandler.getPercent();
	        }
	        
        	float playerDeadLine = (playerBody.getPosition().y) - 0.7f ;
        	if(playerDeadLine < lavaDeadLine && (controllerStatus == 1 || controllerStatus == 2) ){
        		// A hit drains the lava (full lava starts falling, rising lava reverses) and
        		// throws the player up at 20.
        		onChangedLava();
				playerBody.setLinearVelocity(0, 20);
        		
        		// An active shield is used up instead of a life.
        		if(!playerObject.isShieldActive()){
					lives--;
					livesChanged();
        		}else{
        			playerObject.setShieldActive(false);
        		}
        		
				// At zero lives, runs past 30 show an interstitial ad when Math.random() is above
				// 0.3, the best score is saved, and the report layer offers a restart.
				if(lives == 0){
					

					if(playerTravelled > 30){
						if(Math.random() > 0.3){
							Resources.instance().getMain().adControll.showInterstitalAd();
						}
					}
					
					saveProfile();
					pause = true;
					
			    	AftermatchReportLayer aftermatchLayer = new AftermatchReportLayer(playerTravelled, coins, new Listener(){
				        @Override
				        public void fire() {
				        	restartGame();
				        }
			    	});
					Resources.instance().getUI().addAndShowLayer(aftermatchLayer.layer);
				}
        	}

        	
			// Steps with the frame time and 6 velocity and 2 position iterations; preSolve runs
			// inside this call.
			world.step(Gdx.graphics.getDeltaTime(), 6, 2);
        	
			// Touching counts added by preSolve during the step are cleared here, so each step
			// starts from zero.
			playerObject.resetTouching();

			if(controllerStatus == 1 || controllerStatus == 2 || controllerStatus == 3)controller.step(Gdx.graphics.getDeltaTime());
        }
        

        Resources.instance().getRenderer().endShapeRenderer(); 
        

		Resources.instance().getRenderer().removeCamera();
		
		// Debug text is drawn in screen space after the world camera is removed.
		if(debug){
			Resources.instance().getRenderer().removeCamera();
			Resources.instance().getRenderer().beginSpriteBatch();

				Resources.instance().getMainData().BUTTON_FONT.getData().setScale(5);
		        Resources.instance().getMainData().BUTTON_FONT.draw(batch, debugText, 0, 500, Gdx.graphics.getWidth(), 8, true);
		        Resources.instance().getMainData().BUTTON_FONT.getData().setScale(1);
			Resources.instance().getRenderer().end();
		}
		// Cleared every frame so the contact log does not keep growing while debug drawing is off
		debugText = "";
        
        
	}
	
	/**
	 * Lava phase: 0 no lava, 2 rising, 1 full, 3 falling. Rising ends in 1, falling ends in 0.
	 */
	int controllerStatus = 0;
	
	/**
	 * Moves the lava to its next phase after cancelling any pending LavaEnd or LavaRise timeout.
	 * From 0 it starts rising, from 1 it starts falling, from 2 it reverses into falling from the
	 * current height, and from 3 it does nothing. Status is first moved to a temporary value (1 or
	 * 0) that only picks which block below runs.
	 */
	private void onChangedLava(){
		removeLavaTimeouts();
		if(controllerStatus == 0){
			controllerStatus = 1;
		}else if(controllerStatus == 1){
			controllerStatus = 0;
		}else if(controllerStatus == 2){
			controllerStatus = 3;
		}else{
			return;
		}
		
		if(controllerStatus == 1){
			controllerStatus = 2;
			// Rise over 180; on finish it queues LavaEnd, sets status 1, stops every piece, gives
			// in-lava damping and the normal fluid density, while the progress callback lifts the
			// buoyancy surface from 0 to 4.5.
			lavaHandler = new TimeoutReleaser("LAVA_SIE_PODNOSI", 180, new TimeoutEvent() {
				
				@Override
				public void fire() {
					setLavaEndTimeout();
					controllerStatus = 1;
					for(GameObject obj : gameObjects){
						obj.body.setLinearVelocity(0, 0);
						obj.body.setLinearDamping(((BodyUserData)obj.body.getUserData()).IN_LAVA_LINEAR_DAMPING);
						obj.body.setAngularDamping(((BodyUserData)obj.body.getUserData()).IN_LAVA_ANGULAR_DAMPING);
					} 
					controller.mFluidDensity = StaticValues.fluidDensity;
				}
			}, new TimeoutEventProgress() {
				
				@Override
				public void fire(float percent) {
					controller.mSurfaceHeight = lavaHeight * percent;
				}
			});	
			// During the rise the fluid density is 3 and the surface starts at 0.
			controller.mFluidDensity = 3;
			controller.mSurfaceHeight = 0;
			th.add(lavaHandler);
			
			
			for(GameObject obj : gameObjects){
				obj.body.setAngularDamping(((BodyUserData)obj.body.getUserData()).IN_LAVA_ANGULAR_DAMPING);
				obj.body.setLinearDamping(((BodyUserData)obj.body.getUserData()).IN_LAVA_LINEAR_DAMPING);
			}
			return;
		}
		
		
		// Reached from full lava: default damping returns and a 60-long fall lowers the surface
		// from 4.5 to 0, then queues the next LavaRise and sets status 0.
		if(controllerStatus == 0){
			controllerStatus = 3;
			
			for(GameObject obj : gameObjects){
				obj.body.setLinearDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_LINEAR_DAMPING);
				obj.body.setAngularDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_ANGULAR_DAMPING);
			}
			
			lavaHandler = new TimeoutReleaser("LAVA_OPADA", 60, new TimeoutEvent() {
				
				@Override
				public void fire() {
					setLavaRiseTimeout();
					controller.mSurfaceHeight = LavaGame.lavaHeight;
					controllerStatus = 0;
				}
			}, new TimeoutEventProgress() {
				
				@Override
				public void fire(float percent) {
					controller.mSurfaceHeight = (1-percent) * LavaGame.lavaHeight;
				}
			});	
			th.add(lavaHandler);
			return;
		}
		
		
		// Reached from a rise in progress: the rise timer is dropped and the fall starts at 1
		// minus the rise percent so the surface does not jump. Rising at 0.3 means height 1.35;
		// the fall starts at 0.7, giving (1 - 0.7) * 4.5 = 1.35.
		if(controllerStatus == 3){
			
			th.remove("LAVA_SIE_PODNOSI");
			
			controller.mFluidDensity = StaticValues.fluidDensity;
			
				
				float currentPercent = lavaHandler.getPercent();
				float remaingingPercent = 1-currentPercent;
				
				controllerStatus = 3;
			
				for(GameObject obj : gameObjects){
					obj.body.setLinearDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_LINEAR_DAMPING);
					obj.body.setAngularDamping(((BodyUserData)obj.body.getUserData()).DEFAULT_ANGULAR_DAMPING);
				}
				
				lavaHandler = new TimeoutReleaser("LAVA_OPADA", 60, new TimeoutEvent() {
						@Override
						public void fire() {
							setLavaRiseTimeout();
							controller.mSurfaceHeight = LavaGame.lavaHeight;
							controllerStatus = 0;
						}
				}, new TimeoutEventProgress() {
					@Override
					public void fire(float percent) {
							controller.mSurfaceHeight = (1-percent) * LavaGame.lavaHeight;
						}
				});	
				
				lavaHandler.setPercent(remaingingPercent);
				
				th.add(lavaHandler);
				return;	
		}
		
	}
	
	/**
	 * Drops the pending phase-change timeouts by id, so a hit or key press does not leave a second
	 * change queued.
	 */
	public void removeLavaTimeouts(){
		th.remove("LavaEnd");
		th.remove("LavaRise");
	}
	
    /**
     * After a random lavaTimeMin to lavaTimeMax at full lava, starts the fall.
     */
    public void setLavaEndTimeout(){ 
    	TimeoutReleaser timeout = new TimeoutReleaser("LavaEnd", getRandomBettwen(lavaTimeMin, lavaTimeMax), new TimeoutEvent() {
			@Override
			public void fire() {
				
				onChangedLava();
			}
		});	
	    th.add(timeout);
    }
    
/**
 * After a random toNextLavaTimeMin to toNextLavaTimeMax, starts the next rise.
 */
public void setLavaRiseTimeout(){ 
    	TimeoutReleaser timeout = new TimeoutReleaser("LavaRise", getRandomBettwen(toNextLavaTimeMin, toNextLavaTimeMax), new TimeoutEvent() {
			@Override
			public void fire() {
				onChangedLava();
			}
		});	
	    th.add(timeout);
    }
	
/**
 * Rotates toRotate in place about origin by angle radians, counter-clockwise for positive angles.
 */
public void rotateVector2(Vector2 toRotate, Vector2 origin, float angle){
    float center_x = origin.x;
    float center_y = origin.y;

    double new_x = (toRotate.x - center_x) * Math.cos(angle) -  (toRotate.y - center_y) * Math.sin(angle) + center_x;
    double new_y = (toRotate.x - center_x) * Math.sin(angle) +  (toRotate.y - center_y) * Math.cos(angle) + center_y;
    
    toRotate.set((float)new_x, (float)new_y);
}

/**
 * Returns (B - A) dot (C - B); positive means C lies past B in the direction from A to B.
 */
private double DotProduct(Vector2 pointA, Vector2 pointB, Vector2 pointC)
{
    double[] AB = new double[2];
    double[] BC = new double[2];
    AB[0] = pointB.x - pointA.x;
    AB[1] = pointB.y - pointA.y;
    BC[0] = pointC.x - pointB.x;
    BC[1] = pointC.y - pointB.y;
    double dot = AB[0] * BC[0] + AB[1] * BC[1];

    return dot;
}

/**
 * Returns (B - A) cross (C - A); its sign gives the side of C and its size is the length of AB
 * times C's distance from the line.
 */
private double CrossProduct(Vector2 pointA, Vector2 pointB, Vector2 pointC)
{
    double[] AB = new double[2];
    double[] AC = new double[2];
    AB[0] = pointB.x - pointA.x;
    AB[1] = pointB.y - pointA.y;
    AC[0] = pointC.x - pointA.x;
    AC[1] = pointC.y - pointA.y;
    double cross = AB[0] * AC[1] - AB[1] * AC[0];

    return cross;
}

double Distance(Vector2 pointA, Vector2 pointB)
{
    double dx = pointA.x - pointB.x;
    double dy = pointA.y - pointB.y;

    return Math.sqrt(dx * dx + dy * dy);
}

/**
 * With isSegment true, returns true only when C's projection falls between A and B, ends included;
 * with false it is always true.
 */
boolean isOnLineSpace(Vector2 pointA, Vector2 pointB, Vector2 pointC, boolean isSegment)
{
	if(isSegment){
	    double dot1 = DotProduct(pointA, pointB, pointC);
	    if (dot1 > 0) return false;

	    double dot2 = DotProduct(pointB, pointA, pointC);
	    if (dot2 > 0) return false;
	}
    return true;
}

/**
 * Distance from C to the line through A and B, or with isSegment to the segment, using the nearer
 * end when C projects past it. A (0, 0), B (4, 0), C (6, 2): line distance 2, segment distance to
 * B is sqrt(8), about 2.83.
 */
double LineToPointDistance2D(Vector2 pointA, Vector2 pointB, Vector2 pointC, boolean isSegment)
{
    double dist = CrossProduct(pointA, pointB, pointC)/Distance(pointA, pointB);
	if(isSegment){
	    double dot1 = DotProduct(pointA, pointB, pointC);
	    if (dot1 > 0)return Distance(pointB, pointC);

	    double dot2 = DotProduct(pointB, pointA, pointC);
	    if (dot2 > 0)return Distance(pointA, pointC);
	}
    return Math.abs(dist);
}



	
	/**
	 * Only the lower bound scales with speed; the width stays max - min. At speed 6 with 3, 5 and
	 * 0.1: 1.8 to 3.8; at speed 16: 4.8 to 6.8. With all zeros from setFurnitureRubbish it returns
	 * 0. Each call also prints the range to standard error.
	 */
	public float getRandomBettwenMultiplySpeed(float min, float max, float multiplier, float nowSpeed){
		float diff = max - min;
		
		float low = min * (nowSpeed * multiplier);
		float high = low + diff;
		
		System.err.println("AFT: "  + low + " " + high);
		return Resources.instance().getRandom().nextFloat()*(high-low) + low;
	}
	
	/**
	 * Uniform value between min and max from the shared random source.
	 */
	public float getRandomBettwen(float min, float max){
		return Resources.instance().getRandom().nextFloat()*(max-min) + min;
	}
     
	
	/**
	 * Frees the three textures loaded in create, the physics world and the debug renderer after
	 * the base class cleanup.
	 */
	@Override
	public void dispose() {
		super.dispose();
		backgroundTex.dispose();
		floorTexture.dispose();
		lavaTexture.dispose();
		world.dispose();
		box2drenderer.dispose();
	}

	/**
	 * Up to five lives show that many icons; more show icon 0 with the count, e.g. 7 lives gives
	 * one icon and "7x". Zero lives hides every icon.
	 */
	private void livesChanged(){
		
		livesNumber.setText(String.valueOf(lives) + "x");
		
		if(lives > livesImage.length){
			for(Image img : livesImage){
				img.visible = false;
			}

			livesImage[0].visible = true;
			livesNumber.visible = true;
		}else{
			livesNumber.visible = false;
			for(Image img : livesImage){
				img.visible = false;
			}
			
			for(int i=0; i < lives; i++){
				livesImage[i].visible = true;
			}
		}
	}
	
	public void lifeAdded(){
		lives++;
		livesChanged();
	}

	/**
	 * Raises both the run count and the profile total; the profile is written later by
	 * saveProfile.
	 */
	public void coinAdded(){
		coins++;
		Resources.instance().getMain().profileSave.coins++;
		coinsNumber.setText(String.valueOf(coins));
	}

	public void showGameLayer(){
		Resources.instance().getUI().addAndShowLayer(gameLayer);
	}
	
	/**
	 * Keeps the higher of the stored best score and this run's distance, then saves the profile.
	 */
	public void saveProfile(){
		
		ProfileSave profile = Resources.instance().getMain().profileSave;
		
		if(profile.bestScore < playerTravelled){
			profile.bestScore = playerTravelled;
		}
	
		Resources.instance().getMain().profileSave.save();
	}

	
	
	/**
	 * Created in create, reset by restartGame and drawn and updated by render once idle mode ends.
	 */
	private GameBonuses gameBonuses;
	

	
	/**
	 * With every gap value at zero, each new piece is placed right at the current rightmost point,
	 * one per frame until the threshold is passed.
	 */
	public void setFurnitureRubbish(){
        nextFurnitureMaxDistance = 0f;
        nextFurnitureMinDistance = 0f;
        nextFurnitureSpeedMultiplier = 0f;
	}

	
	/**
	 * Restores the gap range; the multiplier is put back to 0.1, the same value
	 * nextFurnitureSpeedMultiplier starts with.
	 */
	public void endFurnitureRubbish(){
        nextFurnitureMaxDistance = nextFurnitureMaxDistanceDefault;
        nextFurnitureMinDistance = nextFurnitureMinDistanceDefault;
        nextFurnitureSpeedMultiplier = 0.1f;
	}
	
	
	/**
	 * Shows two lines of text near the bottom of the screen in a new layer that also accepts
	 * clicks outside it, then closes it after 120 on the shared timeout thread.
	 */
	public void showPowerupAlert(String text1, String text2){
		Layer layer = new Layer(Resources.instance().getUI());
		layer.setShowingAnimation(new BasicAnimation());
		layer.setHideAnimation(new BasicAnimationBack());
		layer.outsideClickable = true;
	
			
		SmartTextField stext1 = new SmartTextField(new Space(0f, 0.2f, 1.0f, 0.1f, 0),
				Resources.instance().getMainData().BUTTON_FONT, text1, false, Color.WHITE);
		layer.add(stext1);
		
		SmartTextField stext2 = new SmartTextField(new Space(0f, 0.1f, 1.0f, 0.1f, 0).crop(0f, 0.3f),
				Resources.instance().getMainData().BUTTON_FONT, text2, false, Color.WHITE);
		layer.add(stext2);
		
		Resources.instance().getUI().addAndShowLayer(layer);
		
		// It runs on the shared timeout thread, so the alert closes even while th is paused. Each
		// alert has its own id, so a second alert shown within the first one's time closes too.
		Resources.instance().getTimeoutThread().add(new TimeoutReleaser("POWERUP_NOTIFICATION" + layer.hashCode(), 120, new TimeoutEvent(){

			@Override
			public void fire() {
				layer.close();
			}
			
		}));
		
	}
	

	
}
