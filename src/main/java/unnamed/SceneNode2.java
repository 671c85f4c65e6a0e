/*
 * Base of every node in the level scene graph, built from a data stream by a type-byte factory and
 * then by readFrom. Each node carries optional tracks that animate interpolates by a rate, an
 * optional physics body that applyAnimationState or applyKeyframe builds from its BodyDef and that
 * setTime copies position and angle back from, and a list of TriggerRule links to other nodes with
 * their LayoutWidget handlers. The dispatch, hasLink and checkCollision methods scan those links
 * to run handlers or test contacts, while drawNode builds the renderer transform before calling
 * the subclass's draw.
 */
package unnamed;

import java.util.Vector;

public abstract class SceneNode2 extends TransformNode {

  /**
   * Static scratch objects shared by every node; moveTo, updateLinks, drawLinks and drawNode
   * overwrite them, so their values do not survive between calls.
   */
  public static Vec2 tmpPoint = new Vec2();
  public static Vec2 tmpMatrix = new Vec2();
  public static CornerSolver tmpColor = new CornerSolver();

  public short[] indices;

  public boolean hasTransformA;
  public Matrix transformA;

  public boolean hasTransformB;
  public Matrix transformB;

  public OffsetData alphaTrack;
  public OffsetData xTrack;
  public OffsetData scaleTrack;
  public PositionData positionTrack;

  protected BodyDef animation;

  /**
   * Vector of TriggerRule, one per linked target node; stays null until the first addLink.
   */
  public Vector links;

  private ActorDef behavior;

  CountdownTimer polyKit;
  
  public SceneNode2[] children;

  PolylineNode animator;
  ActorBehavior controller;

  private ParameterBlock sprite;
  private Body renderGroup;

  /**
   * Full 255 unless readFrom, setAlpha or the alpha track changes it; drawNode multiplies it into
   * the renderer.
   */
  protected int alpha = 255;
  public byte flags2 = 0;
  public boolean hasTransform = false;
  public boolean hasSpecialTransform = false;
  /**
   * -1 means no shared behavior; any other value indexes LevelData's extraActions in setTime.
   */
  public short behaviorIndex = -1;

  public TweenCommand listener = null;

  public short idA = -1;
  public short idB = -1;
  public short idC = -1;
  public short templateIndex = -1;
  public short slotIndex = -1;
  
  public boolean selected=false;

  /**
   * Reads one type byte and builds the matching subclass; unmatched values, such as 0, 15 or
   * anything above 42, return null with only the type byte consumed.
   */
  public static SceneNode2 createFromStream(DataReader reader) {
	  SceneNode2 node = null;
    switch (reader.readNextByte()) {
    case 1:
      node = new SpriteFrame();
      break;
    case 2:
      node = new ImageObject();
      break;
    case 3:
      node = new ColoredSprite();
      break;
    case 4:
      node = new RectShape2();
      break;
    case 5:
      node = new RectShape();
      break;
    case 6:
      node = new ColoredTriangle();
      break;
    case 7:
      node = new PolylineNode();
      break;
    case 8:
      node = new ConditionalBlock();
      break;
    case 9:
      node = new ControlFlagAction();
      break;
    case 10:
      node = new ChoiceNode();
      break;
    case 11:
      node = new Option();
      break;
    case 12:
      node = new TimedSequence();
      break;
    case 13:
      node = new ElementGroup();
      break;
    case 14:
      node = new TimelineTrack();
      break;
    case 16:
      node = new TileLayer();
      break;
    case 17:
      node = new OrbitLayout();
      break;
    case 18:
      node = new EmptyNode();
      break;
    case 19:
      node = new RectangleComponent();
      break;
    case 20:
      node = new ImageElement2();
      break;
    case 21:
      node = new ImageElement();
      break;
    case 22:
      node = new LevelGatedAction();
      break;
    case 23:
      node = new PairArrayElement();
      break;
    case 24:
      node = new ParticleGridEmitter();
      break;
    case 25:
      node = new ObjectUseAction();
      break;
    case 26:
      node = new PathAnimation();
      break;
    case 27:
      node = new ProgressNode();
      break;
    case 28:
      node = new MapLevelData();
      break;
    case 29:
      node = new ProxyEntity();
      break;
    case 30:
      node = new ModuleElement();
      break;
    case 31:
      node = new ItemSprite();
      break;
    case 32:
      node = new SpriteElement();
      break;
    case 33:
      node = new AnimatedSprite();
      break;
    case 34:
      node = new RectElement();
      break;
    case 35:
      node = new SpriteGroup();
      break;
    case 36:
      node = new NumberLabel();
      break;
    case 37:
      node = new CycleItemCommand();
      break;
    case 38:
      node = new ClipNode2();
      break;
    case 39:
      node = new TileDrawable();
      break;
    case 40:
      node = new ActorPart();
      break;
    case 41:
      node = new FloatBlock();
      break;
    case 42:
      node = new MapState();
      break;
    }
    // Node fields are read right after the type byte, so the stream must hold them next.
    if (node != null) {
      node.readFrom(reader);
    }
    return node;
  }

  public abstract int getType();
  
  public SceneNode2() {
	  super("graph");
  }
  /**
   * When a body is attached it is moved to the same point and keeps its current angle.
   */
  public void moveTo(float x, float y) {
	  super.setXY(x, y);
	  tmpPoint.set(x, y);
	  if(renderGroup != null) {
		  renderGroup.setTransform(tmpPoint,renderGroup.getAngle());
	  }
  }

  /**
   * Only bodyType is used; it is passed to setTime().
   */
  public void layout(int obstacleGridViewDepth, int bodyId, int bodyType, int bodywrapperId) {
    setTime(bodyType);
  }

  public void setController(ActorBehavior controller2) {
    this.controller = controller2;
  }

  public void setAnimator(PolylineNode animator2) {
    this.animator = animator2;
  }

  /**
   * For each link to a type-1 target whose sprite is in formClasses and whose condition holds, the
   * target is stored in levelData.objects[colliderId] and handler0 runs; every other type-1 link
   * runs handler1, and links of other types run neither.
   */
  public void dispatchTypeOne(LevelData levelData, ActorDef actorDef,
      ScriptContext callback2, Vector formClasses, short colliderId, boolean useAlt,
      ScriptContext handler0, ScriptContext handler1, byte mode) {
    if (links != null) {
      for (int i = 0; i < links.size(); i++) {
        TriggerRule trigger = ((TriggerRule) links.elementAt(i));
        switch (trigger.target.getType()) {
        case 1:
          if ((formClasses.contains(((SpriteFrame) trigger.target).sprite))
              && (trigger.checkCondition(mode, this))) {
            levelData.objects[colliderId] = trigger.target;
            handler0.execute(levelData, actorDef, callback2);
          } else {
            handler1.execute(levelData, actorDef, callback2);
          }
          break;
        }
      }
    }
  }

  /**
   * For each link and each of its handlers, the handler fills tmpColor, and the target's body is
   * then placed at point and turned to the angle of tmpColor.direction.
   */
  public void updateLinks(Vector2f point) {
    if (links != null) {
      for (int i = 0; i < links.size(); i++) {
        TriggerRule trigger = ((TriggerRule) links.elementAt(i));
        Body rg = trigger.target.getRenderGroup();
        Vector events = trigger.handlers;
        tmpPoint.set(((SceneNode2) trigger.target).renderGroup.getCenter());
        for(int j=0;j<events.size();j++) {
        	LayoutWidget event = (LayoutWidget) events.elementAt(j);
            event.addToSystem(tmpColor);
            tmpMatrix.set(point);
            // The body is turned to the contact normal's angle.
            rg.setTransform(tmpMatrix, MathUtil2.atan2(tmpColor.direction.y, tmpColor.direction.x));
            
        }
        
      }
    }
  }

  /**
   * Pushes each linked target's body away from point, with force of size f at its center, once per
   * handler of the link.
   */
  public void drawLinks(Vector2f point, float f) {
    if (links != null) {
      for (int i = 0; i < links.size(); i++) {
        TriggerRule trigger = ((TriggerRule) links.elementAt(i));
        Body rg = trigger.target.getRenderGroup();
        Vector events = trigger.handlers;

        tmpPoint.set(((SceneNode2) trigger.target).renderGroup.getCenter());

        // Example: point (0,0) and center (3,4) give (-3,-4), then negated (3,4), normalized
        // (0.6,0.8), and scaled with f = 10 to (6,8).
        tmpMatrix.set(point).subtract(tmpPoint);
        tmpMatrix.negate();
        tmpMatrix.normalize();
        tmpMatrix.scale(f);

        for (int j = 0; j < events.size(); j++) {
          LayoutWidget event = (LayoutWidget) events.elementAt(j);
          rg.applyForce(tmpMatrix, tmpPoint);
        }
      }
    }
  }

  /**
   * The read order must match the stream exactly: parent fields, then each optional block behind a
   * flag byte, where only 1 means the block follows, with alpha and the plain fields in between.
   */
  @Override
  public void readFrom(DataReader reader) {
    super.readFrom(reader);
    if (reader.readNextByte() == 1) {
      this.behavior = new ActorDef(null);
      this.behavior.setOwner(this);
      this.behavior.read(reader);
    }
    if (reader.readNextByte() == 1) {
      this.animation = new BodyDef();
      this.animation.read(reader);
    }
    this.alpha = reader.readInt();
    if (reader.readNextByte() == 1) {
      this.positionTrack = new PositionData();
      this.positionTrack.read(reader);
    }
    if (reader.readNextByte() == 1) {
      this.alphaTrack = new OffsetData();
      this.alphaTrack.read(reader);
    }
    if (reader.readNextByte() == 1) {
      this.xTrack = new OffsetData();
      this.xTrack.read(reader);
    }
    if (reader.readNextByte() == 1) {
      this.scaleTrack = new OffsetData();
      this.scaleTrack.read(reader);
    }
    if (reader.readNextByte() == 1) {
      this.sprite = new ParameterBlock();
      this.sprite.readArgs(reader);
    }
    // These plain fields are always present, after all optional blocks.
    this.indices = reader.readShortArray();
    this.behaviorIndex = reader.readShort();
    this.hasTransform = reader.readBoolean();

    this.hasSpecialTransform = reader.readBoolean();

    this.flags2 = reader.readNextByte();
  }

  public abstract void draw(Renderer renderer);

  /**
   * Each track is linearly interpolated between its offsetX start and offsetY end by rate, so rate
   * should stay between 0 and 1; the xTrack drives scaleX and the scaleTrack drives rotation.
   */
  public void animate(Renderer renderer, float rate) {
    if (this.alphaTrack != null) {
      // Example: start 0, end 255, rate 0.5 gives 127.5, truncated to 127.
      this.alpha = ((int) (this.alphaTrack.offsetX + (this.alphaTrack.offsetY - this.alphaTrack.offsetX) * rate));
    }
    if (this.xTrack != null) {
    	setScaleX(this.xTrack.offsetX
          + (this.xTrack.offsetY - this.xTrack.offsetX) * rate);
    }
    if (this.scaleTrack != null) {
      rotation = this.scaleTrack.offsetX
          + (this.scaleTrack.offsetY - this.scaleTrack.offsetX) * rate;
    }
    // A path animator takes priority over positionTrack and adds the sampled path offset to the
    // animator's own position.
    if (animator != null) {
      // Example: pointCount 5 gives lastIndex 4, and rate 0.6 picks index (int)2.4 = 2; a rate
      // above 1 would index past the arrays.
      short lastIndex = (short) (animator.pointCount - 1);
      
      setX(animator.getX() + animator.xs[(int) (lastIndex * rate)]);

      float y = animator.getY();            

      setY(y + animator.ys[(int) (lastIndex * rate)]);
      
    } else {
      // x uses offsetX to offsetY and y uses offsetX2 to offsetY2, both truncated to int.
      if (positionTrack != null) {
    	setX(((int) (this.positionTrack.offsetX + (this.positionTrack.offsetY - this.positionTrack.offsetX)
            * rate)));
    	setY((float) (int) (this.positionTrack.offsetX2 + (this.positionTrack.offsetY2 - this.positionTrack.offsetX2)
            * rate));
      }
    }
    drawNode(renderer);
  }

  public void drawRegion(Renderer renderer, int offsetX, int offsetY,
      int width, int height) {
    renderer.pushMatrix();
    renderer.translate2D((float) offsetX, (float) offsetY);
    drawNode(renderer);
    renderer.popMatrix();
  }

  public void drawChildren(Renderer renderer, SceneNode2[] children,
      int targetId, int count) {
    renderer.drawVertices(children, targetId, count);
  }

  /**
   * behavior and sprite get new objects for the target, but animation, the tracks and indices are
   * assigned by reference, so both nodes share them; this method does not copy links, renderGroup,
   * controller or animator.
   */
  public void copyTo(SceneNode2 target) {
	  super.copyTo(target);
    if (this.behavior != null) {
      target.behavior = this.behavior.copyFor(target);
    }
    // A shared BodyDef is why applyAnimationState restores its position after mapping it.
    target.animation = this.animation;
   
    target.setZ(getPositionZ());
    target.alpha = this.alpha;
    target.positionTrack = this.positionTrack;
    target.alphaTrack = this.alphaTrack;
    target.xTrack = this.xTrack;
    target.scaleTrack = this.scaleTrack;
    target.hasTransform = this.hasTransform;

    target.hasSpecialTransform = this.hasSpecialTransform;
    if (this.sprite != null) {
      target.sprite = this.sprite.copy();
    }
    target.indices = this.indices;
    target.behaviorIndex = this.behaviorIndex;
    target.templateIndex = this.templateIndex;
    target.flags2 = this.flags2;
  }

  public abstract SceneNode2 copy();

  /**
   * Per-tick update in a fixed order: controller action, shared behavior, own behavior, sync from
   * the body, then listener.
   */
  public void setTime(int l) {
    if (this.controller != null) {
      this.controller.onAction(l);
    }
    if (this.behaviorIndex != -1) {
      ActorDef def = (ActorDef) LevelData.getInstance().extraActions.elementAt(this.behaviorIndex);
      if (def != null) {
        def.owner = this;
        // getFlags creates this node's own ActorDef when it has none, so the own-behavior
        // initialize below then runs too.
        def.flags = getFlags();
        def.initialize();
      }
    }
    if (this.behavior != null) {
      this.behavior.initialize();
    }
    // While the body's world is not paused, the node takes its angle and position, with coordinates
    // truncated to int.
    if ((this.renderGroup != null) && (!this.renderGroup.getWorld().paused)) {
    	setRotation(MathUtil2.toDegrees(this.renderGroup.getAngle()));
    	setXY((int)this.renderGroup.getPosition().x,(int)this.renderGroup.getPosition().y);
    }

    // The listener sees the node after the body sync above.
    if (this.listener != null)
      this.listener.update(this);
  }
  
  public abstract void setFlagged(int index, boolean flag);
  
  public abstract int getPriority();
  
  /**
   * Same scan as dispatchTypeOne but for type-2 image targets, matching the image fetched by the
   * target's imageId against classes.
   */
  public void dispatchTypeTwo(LevelData levelData, ActorDef actorDef, ScriptContext callback2, Vector classes, short objectId, boolean invertCond, ScriptContext trueHandler, ScriptContext falseHandler, byte component)
  {
    if (this.links != null)
      for (int i = 0; i < this.links.size(); i++)
      {
        TriggerRule rule = (TriggerRule)this.links.elementAt(i);
        switch (rule.target.getType())
        {
        case 2:
          if ((classes.contains(LevelData.getInstance().takeImage(((ImageObject)rule.target).imageId))) && (rule.checkCondition(component, this)))
          {
            levelData.objects[objectId] = rule.target;
            trueHandler.execute(levelData, actorDef, callback2);
          }
          else
          {
            falseHandler.execute(levelData, actorDef, callback2);
          }
          break;
        }
      }
  }

  public void drawOverlay(Renderer renderer)
  {
    if (this.controller != null)
      this.controller.render(renderer);
    SpriteEntry3 overlay = getOverlay();
    if (overlay != null)
      renderer.drawMesh(overlay);
  }

  /**
   * Returns true at the first type-1 link whose sprite is in formClasses and whose condition
   * holds; otherwise, including when links is null, false.
   */
  public boolean hasLinkOfTypeOne(Vector formClasses, byte triggerType)
  {
    boolean found = false;
    if (this.links != null)
      for (int i = 0; i < this.links.size(); i++)
      {
        TriggerRule link = (TriggerRule)this.links.elementAt(i);
        switch (link.target.getType())
        {
        case 1:
          if ((formClasses.contains(((SpriteFrame)link.target).sprite)) && (link.checkCondition(triggerType, this)))
          {
            return true;
          }
          break;
        }
      }
    return found;
  }

  public boolean hasLinkOfTypeTwo(Vector imageClasses, byte triggerMask)
  {
    boolean found = false;
    if (this.links != null)
      for (int i = 0; i < this.links.size(); i++)
      {
        TriggerRule link = (TriggerRule)this.links.elementAt(i);
        switch (link.target.getType())
        {
        case 2:
          if ((imageClasses.contains(LevelData.getInstance().takeImage(((ImageObject)link.target).imageId))) && (link.checkCondition(triggerMask, this)))
          {
            return true;
          }
          break;
        }
      }
    return found;
  }

  /**
   * Compares targets by identity, not equals.
   */
  public boolean isLinkedTo(SceneNode2 target)
  {
    boolean linked = false;
    if (this.links != null)
    {
      for (int i = 0; i < this.links.size(); i++)
        if (((TriggerRule)this.links.elementAt(i)).target == target)
        {
          return true;
        }
      return linked;
    }
    return linked;
  }
  
  /**
   * Returns true when a linked target's body has a fixture whose event third value equals eventA,
   * the rule's condition holds, and either eventB is -1 or a handler anchor owned by this node's
   * body has event third value eventB.
   */
  public boolean checkCollision(short eventA, short eventB, byte triggerMask)
  {
    if (this.links != null)
    {
      int subNodeCount = this.links.size();
      for (int i = 0; i < subNodeCount; i++)
      {
        TriggerRule trigger = (TriggerRule)this.links.elementAt(i);
        Body rg = trigger.target.getRenderGroup();
        int fixtureCount = rg.fixtureCount;
        Node event=null;
        for (int j = 0; j < fixtureCount; j++) {
        	 // Fixtures form a chain: the first is rg.fixtures and each next one is the previous
        	 // one's parent, for fixtureCount steps.
        	 event = (j == 0) ? rg.fixtures : event.parent;
        	
          Vector handlers=trigger.handlers;
          
    			  if ((event.getEvents().third == eventA) && (trigger.checkCondition(triggerMask, this))) {
    		 
    	
    	  
          // With no handlers this loop never runs, so even eventB == -1 cannot return true for
          // that fixture.
          for(int k=0;k<handlers.size();k++) {
        	  
        	  if(eventB== -1) {
        		  return true;
        	  }
        	  
        	  LayoutWidget lw= (LayoutWidget) handlers.elementAt(k);
        	  
        	  Node fixtureA= lw.getStartAnchor();
        	  Node fixtureB= lw.getEndAnchor();
        	  if(fixtureA!=null) {
        	  
	        	  // Only the anchor that belongs to this node's own body is tested against eventB.
	        	  if(this.getRenderGroup()==fixtureA.getOwner()) {
	        		
	        	  
	        		  IntTriple a=fixtureA.getEvents();
	        		  IntTriple b=fixtureB!=null?fixtureB.getEvents():null;
	        		  System.out.println("step6+++++++++++++++:"+a.third+" "+(b!=null?String.valueOf(b.third):"null")+" "+eventB);
	        		  if(a.third==eventB) {
	        			  System.out.println("step7+++++:");     			  
	        			  return true;
	        		  } 
	        	  }
        	  } else {
        		  System.out.println("++++++++++++++++++++ fixtureA is null："); 
        	  }
        	  if(fixtureB!=null) { 
        	  if(this.getRenderGroup()==fixtureB.getOwner()) {
	        		
	        	  
	        		  IntTriple a=fixtureA!=null?fixtureA.getEvents():null;
	        		  IntTriple b=fixtureB.getEvents();
	        		  System.out.println("step8+++++++++++++++:"+(a!=null?String.valueOf(a.third):"null")+" "+b.third+" "+eventB);
	        		  if(b.third==eventB) {
	        			  System.out.println("step9+++++:"); 
	        			  return true;
	        		  } 
        	  }
        	  } else {
        		  System.out.println("++++++++++++++++++++ fixtureB is null："); 
        	  }
           }
          }
        }
       
      }
      return false;
    }  
    return false;
  }
  
  public void loadContent() {
	  
  }
  
  /**
   * Saves the renderer color, builds the node transform (position, optional transformB, optional
   * screen-mapped shift, rotation, scale, pivot), applies alpha and optional transformA, draws,
   * then pops the matrix and restores the color.
   */
  public void drawNode(Renderer renderer)
  {
    int color = renderer.getColor();
    renderer.pushMatrix();
    renderer.translate2D(getX(), getY());
    // hasTransform is part of this test, so transformB always exists by the time the block below
    // reads it.
    if ((this.hasTransformB) || (this.hasTransform)) {
    	
      if (this.transformB == null) {
        this.transformB = new Matrix();
      }
      renderer.loadTransform(this.transformB);
    }
    // The transformB position is mapped to screen, taken back through transformB's inverse, and
    // the result is added as an int offset.
    if (this.hasTransform)
    {
      tmpPoint.set(this.transformB.position.x, this.transformB.position.y);
      Vector2f p = Matrix.inversePoint(transformB, ScreenMapper.toScreen(tmpPoint.x, tmpPoint.y));
      renderer.translate2D((float) (int) p.x, (float) (int) p.y);
      
    }
    renderer.rotateY(rotation);
    

    // With hasSpecialTransform the scale is multiplied by the screen-fit factors; otherwise by 1.
    float f1 = this.getScaleX() * (this.hasSpecialTransform ? ScreenMapper.getFitScaleX() : 1.0F);
    float f2 = this.getScaleX() * (this.hasSpecialTransform ? ScreenMapper.getFitScaleY() : 1.0F);
    renderer.scale2D(f1, f2);
    renderer.translate2D(-getPivotX(), -getPivotY());
    
   
    renderer.multiplyAlpha(this.alpha);
    
    if (this.hasTransformA) {
      if (this.transformA == null) {
        this.transformA = new Matrix();
      }
      renderer.loadTransform(this.transformA);
    }
    draw(renderer);
    renderer.popMatrix();
    renderer.setColor(color);
  }

  /**
   * Rebuilds the physics body from the BodyDef: the old body is destroyed, onPrepare runs, the new
   * body is created and every shape in animation.shapes is added to it.
   */
  public void applyAnimationState()
  {
    BodyDef animation = getAnimation();
    if (animation != null)
    {
      // Assumes Game.instance is a RopeWorld; otherwise the cast throws.
      RopeWorld w = (RopeWorld)Game.instance;
      Physics pe = w.rope;
      Body body = getRenderGroup();
      if (body != null)
      {
        pe.destroyBody(body);
      }
      onPrepare();
      float px = animation.position.x;
      float py = animation.position.y;
      // The shared BodyDef position is mapped to screen space only while the body is created.
      if (this.hasTransform)
      {
        ScreenMapper.mapInPlace(animation.position);
      }
      setRenderGroup(w.rope.createBody(animation));
      // Restoring the original position keeps the BodyDef in its own coordinates for the next
      // rebuild and for copies that share it.
      if (this.hasTransform)
      {
        animation.position.x = px;
        animation.position.y = py;
      }
      Vector fxQ = animation.shapes;
      for (int j = 0; j < fxQ.size(); j++)
      {
        getRenderGroup().add((ObjectState)fxQ.elementAt(j));
      }
    }
  }

  public abstract boolean isSelectable();
  
  
  public abstract void setVertices(short[] indices);

  public void onPrepare()
  {
  }

  public void stop()
  {
  }

	public void applyTransform(Renderer renderer) {
		renderer.pushMatrix();
		renderer.translate2D(getX(), getY());
		renderer.rotateY(rotation);

		float f1 = this.getScaleX();
		float f2 = this.getScaleX();
		renderer.scale2D(f1, f2);
		renderer.translate2D(-getPivotX(), -getPivotY());
	}

  public void restoreTransform(Renderer renderer)
  {
    renderer.popMatrix();
  }

  public String makeCopyName(int index)
  {
    return
      getLabel() + "_cpy" + index;
  }

  public void setAlpha(int alpha2)
  {
    this.alpha = alpha2;
  }

  /**
   * Like applyAnimationState, but first sets the node's position, truncated to int, and its
   * rotation in degrees from the BodyDef, with no screen mapping and no onPrepare call.
   */
  public void applyKeyframe()
  {
    BodyDef animation = getAnimation();
    if (animation != null)
    {
      RopeWorld w = (RopeWorld)Game.instance;
      Physics pe = w.rope;
      Body body = getRenderGroup();
      if (body != null)
      {
        pe.destroyBody(body);
      }
      setX((int)animation.position.x);
	  setY((float)(int)animation.position.y);
      setRotation((float) Math.toDegrees(animation.angle));
      setRenderGroup(w.rope.createBody(animation));
      Vector fxQ = animation.shapes;
      for (int j = 0; j < fxQ.size(); j++)
      {
        getRenderGroup().add((ObjectState)fxQ.elementAt(j));
      }
    }
  }

  public int getAlpha()
  {
    return this.alpha;
  }

  /**
   * Only sets the flag; the returned transformA is null until something assigns it, such as
   * drawNode.
   */
  public Matrix enableTransform()
  {
    this.hasTransformA = true;
    return this.transformA;
  }

  public Matrix enableSpecialTransform()
  {
    this.hasTransformB = true;
    return this.transformB;
  }

  public ActorDef getBehavior()
  {
    return this.behavior;
  }

  public ParameterBlock getSprite()
  {
    return this.sprite;
  }

  /**
   * Creates a default ActorDef owned by this node when none exists, so the result is never taken
   * from a null behavior.
   */
  public boolean[] getFlags()
  {
    if (this.behavior == null)
    {
      this.behavior = new ActorDef();
      this.behavior.owner = this;
    }
    return this.behavior.flags;
  }

  public BodyDef getAnimation()
  {
    return this.animation;
  }

  public Body getRenderGroup()
  {
    return this.renderGroup;
  }

  /**
   * links must be non-null here.
   */
  public void clearLinks()
  {
    this.links.removeAllElements();
    TriggerRule.releaseAll();
  }

  /**
   * The body is attached back to this node, so a null argument throws.
   */
  public void setRenderGroup(Body renderGroup)
  {
    this.renderGroup = renderGroup;
    renderGroup.attach(this);
  }

  public CountdownTimer getPolyKit()
  {
    if (this.polyKit == null)
    {
      this.polyKit = new CountdownTimer();
    }
    return this.polyKit;
  }

  public SpriteEntry3 getOverlay()
  {
    return null;
  }

  /**
   * Keeps one TriggerRule per target, compared by identity; linking the same target again only
   * adds the handler to its existing rule.
   */
  public void addLink(SceneNode2 object, LayoutWidget handler) {
    if (this.links == null) {
      this.links = new Vector();
      TriggerRule trigger = TriggerRule.obtain();
      trigger.target = object;
      trigger.addHandler(handler);
      this.links.addElement(trigger);
      return;
    }
    // Searches for an existing rule for this target before obtaining a new one.
    for (int i = 0; i < this.links.size(); i++) {
      TriggerRule tk = (TriggerRule)this.links.elementAt(i);
      if (tk.target == object) {
        tk.addHandler(handler);
        return;
      }
    }
    TriggerRule trigger = TriggerRule.obtain();
    trigger.target = object;
    trigger.addHandler(handler);
    this.links.addElement(trigger);
  }
}
