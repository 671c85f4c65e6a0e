/*
 * Singleton that advances timed effects on a shared LimbNode by one step per update call. Each
 * effect owns one hex nibble of activeMask and a countdown. Start methods work out a per-step
 * amount and set the nibble, and update applies one step for each set nibble and clears the nibble
 * when its count runs out. While the mask is zero, every update calls the listener's onIdle with a
 * counter that increases each time. init must run before any start method or update, because these
 * read world and listener.
 */
package unnamed;

public class EffectScheduler {
	static EffectScheduler instance;
	public static EffectScheduler getInstance(){
		if(instance==null)
			instance = new EffectScheduler();
		return instance;
	}
	public LimbNode world;
	SchedulerListener listener;

   public static int maskA=0x000F;
   public static int maskB=0x00F0;
   public static int maskC=0x0F00;
   public static int maskD=0xf000;
   public static int maskE=0x000F0000;
   public void update(float time)
   {
          if(activeMask==-1) //inactive
                 return;
          if((this.activeMask&0xf)==maskA)
          {
                 // Post-decrement gives exactly n steps for a count of n: a count of 4 steps as it
                 // goes 4 to 3, 2, 1 and 0, and the nibble is cleared on the fourth step.
                 if(remainingA-->0)
                 {
                        world.moveForward(amountA);
                        if(remainingA<=0)
                               activeMask=activeMask-maskA;
                 }
          }
       
          if((activeMask&0xf0)==maskB)
          {
                 if(remainingB--  >0)
                 {
                        // angle is absolute, because computeAngle seeds it from the current
                        // heading and rotateYaw receives the running total. startRamp(1.0f, 4)
                        // adds 0.25 per update, for a full turn of 1.0 after four updates.
                        angle+=stepA;
                        world.rotateYaw(angle);
                        if(remainingB<=0)
                               activeMask=activeMask-maskB;
                 }
          }
          if((activeMask&0xf00)==maskC)
          {
                 if(remainingC--  >0)
                 {
                        Vector3f worldPos=world.position.sum(offsetVec);
                        world.position.set(worldPos);
                        if(remainingC<=0)
                               activeMask=activeMask-maskC;
                 }
          }
          
          if((this.activeMask&0xf000)==maskD)
          {
                 // This channel only counts down, so it keeps its nibble set for remainingD
                 // updates and holds off the idle callback.
                 if(remainingD--  >0)
                 {
                        if(remainingD<=0)
                               this.activeMask=this.activeMask-maskD;
                 }
          }
          if((this.activeMask&0xf0000)==maskE)
          {
                 if(this.remainingE--  >0)
                 {
                        // Orbits the position around targetPos by stepPos about Y: it moves to
                        // target-relative coordinates, rotates, then moves back.
                        Vector3f worldPos=world.position.subtractCopy(this.targetPos);
                        worldPos.rotateY(stepPos);
                        worldPos.add(this.targetPos);
                        world.position.set(worldPos);
                        world.setPositionVec(targetPos);
                        if(remainingE<=0)
                               this.activeMask=this.activeMask-maskE;
                 }
          }

          if(this.activeMask==0)
        	  this.listener.onIdle(counter++);
   }

   float amountA,stepA;
   public void startRamp(float amount, int time)
   {
          remainingB=time;
          stepA=amount/time;
          activeMask|=maskB;
          computeAngle();
         
   }
   float accumA=0;
   float accumB=0;
   float angle=0;;
   int remainingA=0,remainingB=0;
   public int counter=0;
   public int activeMask;
   public void init(LimbNode world,SchedulerListener listener)
   {
          this.world=world;
          this.listener=listener;
          activeMask=0;
          counter=0;
          computeAngle();
   }
   Vector3f offsetVec=new Vector3f();
   Vector3f targetPos;
   float stepPos;
   int remainingC=0;
   int remainingE=0;
   int remainingD=0;

   public void startPullTo(Vector3f target,int numSteps)
   {
          // The offset is split evenly, so after numSteps updates the node reaches target up to
          // float rounding. numSteps must be positive.
          Vector3f step=target.subtractCopy(world.position);
          offsetVec.x=step.x/numSteps;
          offsetVec.y=step.y/numSteps;
          offsetVec.z=step.z/numSteps;
          this.remainingC=numSteps;
          this.activeMask|=maskC;
         
   }
   void computeAngle()
   {
          angle=3.1415927F-MathUtil2.atan2(world.forward.x, world.forward.z);
   }
   public void startMove(Vector3f target,float d,int numSteps)
   {
          this.targetPos=target;
          this.stepPos=d/numSteps;
          this.remainingE=numSteps;
          this.activeMask|=maskE;
   }

}
