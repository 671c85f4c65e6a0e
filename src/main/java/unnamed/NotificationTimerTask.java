/*
 * Countdown tick run by a timer. Each run decrements the service's remaining count; on reaching
 * zero it posts the notification and cancels both the timer and the task.
 */
package unnamed;

import cn.zenvivik.ui.InformService;

import java.util.TimerTask;

public class NotificationTimerTask extends TimerTask
{
	 final InformService s;
	 public NotificationTimerTask(InformService s)
	 {
		 this.s = s;
	 }
     @Override
     public void run() 
     {
   	  if(s.recLen>0)
   	  {
   		  s.recLen--;
   		  System.out.println("++++++++:" + s.recLen);
   		  if(s.recLen<=0)
   		  {
   			  s.addNotificaction();
   			  s.timer.cancel();
   			  s.task.cancel();
   		  }
   	  }
     }   
};
