/*
 * Simulates two balls in an applet that draws into an off-screen image: a blue target placed on
 * the line of the middle aim arrow, and a red projectile fired from the lower left. Once launched,
 * the same per-tick gravity pulls both down. A background thread repeatedly calls move to step
 * positions, drawToBuffer to paint onto the image, and repaint, whose paint copies that image to
 * the screen. The action handler shares the position, velocity, speed and angle fields with that
 * thread. Each button or checkbox clears the image and resets both balls, and only start makes
 * gravity non-zero so anything moves.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;

public class monk extends Applet implements Runnable {

	Thread	th;
	
	int n=2;
	/**
	 * Top-left corner of each ball's bounding box in screen pixels; y grows downward, so a centre
	 * is (x+r, y+r).
	 */
	int[] x=new int[n],y=new int[n];
	/**
	 * Velocity in pixels per tick; a negative dy moves up.
	 */
	int[] dx=new int[n],dy=new int[n];
	int[] r=new int[n],m=new int[n];
	int i,j,stp;
	/**
	 * v is launch speed (30 low, 40 high); p is gravity added to dy each tick and also multiplies
	 * the launch velocity, so p=0 freezes the scene.
	 */
	int kx,ky,v,p;
	/**
	 * ang is the base aim angle in radians; k is the offset -0.2, 0 or +0.2 chosen by the aim
	 * checkboxes.
	 */
	double ang,k;
	Image buffer;
	Dimension d;
	Color arrow1Color=Color.blue;
	Color arrow2Color=Color.red;
	Color arrow3Color=Color.blue;
	
	public void init()
	{
	d=size();
	v=30;
	p=0;
	k=0;  
	buffer=createImage(d.width,d.height);
	ang=0.6;
	for(i=0;i<n;i++)
	 {
	  r[i]=7;	 
	  r[0]=7; 
	  m[i]=r[i]*r[i];	 
	  x[0]=5*d.width/6;
	  // Puts the target on the line at angle ang from the projectile's start: for a 600x400
	  // applet, x[0]=500 and y[0]=(int)(400-14-5-500*tan 0.6)=38.
	  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));

	  dx[0]=0;
  	  dy[0]=0;
	  x[1]=0;
	  y[1]=d.height-2*r[1]-5;
	  // With p=0 the projectile starts at rest; once p=1, v=30 and ang+k=0.6 give dx=(int)24.76=24
	  // and dy=-(int)16.94=-16.
	  dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  dy[1]=-p*(int)(v*Math.sin(ang+k));

	  }
	add(new Button( "set" ));
		CheckboxGroup aimGroup=new CheckboxGroup();
		add(new Checkbox("1",aimGroup,false));
	    add(new Checkbox("2",aimGroup,true));
        add(new Checkbox("3",aimGroup,false));
   		add(new Label("speed"));
   		CheckboxGroup speedGroup=new CheckboxGroup();
	    add(new Checkbox("low",speedGroup,true));
	    add(new Checkbox("high",speedGroup,false));
	    add(new Button( "start" ));
	}

	/**
	 * Draws without clearing, so earlier frames stay as trails until a control fills the image
	 * white; also draws the line joining both centres and three aim arrows of length 3v from the
	 * launch point.
	 */
	void drawToBuffer()
	{
		Graphics g=buffer.getGraphics();
		for (int i=0;i<n;i++)
		{
		  if(i==0)g.setColor(Color.blue);
		  else g.setColor(Color.red);	
		  g.fillOval(x[i],y[i],2*r[i],2*r[i]);
		  g.setColor(Color.black);
		  g.drawLine(x[0]+r[0],y[0]+r[0],x[1]+r[1],y[1]+r[1]);
		  // the three launch directions, the selected one drawn in red
          g.setColor(arrow2Color);
		  g.drawLine(r[0],d.height-r[1]-5,r[0]+(int)(3*v*Math.cos(ang)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang))));
		  g.drawString("2",r[0]+(int)(3*v*Math.cos(ang)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang))));
		  g.setColor(arrow1Color);
		  g.drawLine(r[0],d.height-r[1]-5,r[0]+(int)(3*v*Math.cos(ang+0.2)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang+0.2))));
		  g.drawString("1",r[0]+(int)(3*v*Math.cos(ang+0.2)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang+0.2))));
		  g.setColor(arrow3Color);
		  g.drawLine(r[0],d.height-r[1]-5,r[0]+(int)(3*v*Math.cos(ang-0.2)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang-0.2))));
		  g.drawString("3",r[0]+(int)(3*v*Math.cos(ang-0.2)),(int)(d.height-r[1]-5-(3*v*Math.sin(ang-0.2))));
		}
	}
	
	void move()
	{

	int ox[]=new int[n], oy[]=new int[n];
		for(int i=0;i<n;i++)
		{
					
		ox[i]=x[i];
		oy[i]=y[i];
		// Gravity is added before moving, so both balls gain p of downward speed each tick.
		dy[i]=dy[i]+p;
		x[i]=x[i]+dx[i];
		y[i]=y[i]+dy[i];					

		if(x[i]<0) {x[i]=0;dx[i]=-dx[i];}
		if(x[i]>=d.width-2*r[i])	{x[i]=d.width-2*r[i]; dx[i]=-dx[i];}
		// Subtracting p offsets the gravity already added this tick so the rebound isn't
		// strengthened.
		if(y[i]<=0)	{y[i]=0; dy[i]=-dy[i]-p;}
		// a ball reaching the ground stops everything
		if(y[i]>=d.height-2*r[i])	{  dx[0]=0;dy[0]=0;dx[1]=0;dy[1]=0;p=0;}
		} 
      // balls that touch while approaching each other meet at their midpoint and stop
      for(int i=0;i<n;i++)
	  {
        for(j=0;j<n;j++)
	    {
          // Difference of centres, since each centre is (x+r, y+r).
          int kx=x[j]-x[i]+r[j]-r[i];
		  int ky=y[j]-y[i]+r[j]-r[i];
          int okx=ox[j]-ox[i]+r[j]-r[i];
	      int oky=oy[j]-oy[i]+r[j]-r[i];
	      int d2=kx*kx+ky*ky;  
	      // d2!=0 skips balls already merged onto one spot, and the comparison with the previous
	      // distance fires only while they close in; with both radii 7 this triggers once centres
	      // are within 14 px.
	      if((d2!=0)&(d2<=(r[i]+r[j])*(r[i]+r[j]))&(j!=i)&(d2<(okx*okx+oky*oky)))		
          {
				x[0]=(x[0]+x[1])/2;x[1]=x[0];
				y[0]=(y[0]+y[1])/2;y[1]=y[0];
				dx[0]=0;dy[0]=0;dx[1]=0;dy[1]=0;p=0;
	      }
	    }
      }
	}

	public void start()
	{
		if (th == null) 
		{
			th = new Thread(this);
			th.start();
		}
	}

	/**
	 * Each control resets both balls to their starting places and clears the image; set and every
	 * checkbox leave p=0 so nothing moves, and start is the only control that launches, so aim and
	 * speed choices apply on the next start.
	 */
	public boolean action( Event evt, Object arg )
	{
	   if (evt.target instanceof Button) 
	    {
			Button target = ( Button )evt.target;
			if ( "set".equals( target.getLabel() ) ) 
	    	{
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	  p=0;

	           for(i=0;i<n;i++)
			   {
				  r[i]=7;	 
	  		      r[0]=7; 
	  		      m[i]=r[i]*r[i];	 
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	}	

	    	if ( "start".equals( target.getLabel() ) ) 
	    	{
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);
		 	  // p must be 1 before the loop because the launch velocity is multiplied by it.
		 	  p=1;

	           for(i=0;i<n;i++)
			   {
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	}	
	    }	
	   if (evt.target instanceof Checkbox) 
	    {
			 Checkbox target = ( Checkbox )evt.target;
			 if ( "1".equals( target.getLabel() ) ) 
	    	 {
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	  // Aim 1 adds 0.2 rad to the launch angle and marks arrow 1 red.
		 	  p=0;k=0.2;arrow1Color=Color.red;arrow2Color=Color.blue;arrow3Color=Color.blue;
	           for(i=0;i<n;i++)
			   {
				  r[i]=7;	 
	  		      r[0]=7; 
	  		      m[i]=r[i]*r[i];	 
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	 }	
	    	
	    	 if ( "2".equals( target.getLabel() ) ) 
	    	 {
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	  k=0;p=0;arrow1Color=Color.blue;arrow2Color=Color.red;arrow3Color=Color.blue;  
	           for(i=0;i<n;i++)
			   {
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	 }	
	    	if ( "3".equals( target.getLabel() ) ) 
	    	{
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	  k=-0.2; p=0;arrow1Color=Color.blue;arrow2Color=Color.blue;arrow3Color=Color.red;  
	           for(i=0;i<n;i++)
			   {
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	
	    	}	
	    	if ( "high".equals( target.getLabel() ) ) 
	    	{
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	  // v=40 lengthens the arrows to 120 px and speeds up the launch.
		 	  v=40; p=0;  
	           for(i=0;i<n;i++)
			   {
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	
	    	}	
	    	if ( "low".equals( target.getLabel() ) ) 
	    	{
			  Graphics g=buffer.getGraphics();
		      g.setColor(Color.white);
		      g.clipRect(0,0,d.width,d.height);
		      g.fillRect(0,0,d.width,d.height);

		 	v=30;
		 	p=0;		  
	           for(i=0;i<n;i++)
			   {
	  		      x[0]=5*d.width/6;
	     		  y[0]= (int)(d.height-2*r[1]-5-x[0]*Math.tan(ang));
	  		      dx[0]=0;
  			      dy[0]=0;
	    		  x[1]=0;
	 		      y[1]=d.height-2*r[1]-5;
	  		      dx[1]=p*(int)(v*Math.cos(ang+k)); 
	  		      dy[1]=-p*(int)(v*Math.sin(ang+k));  
       	       
			  	}
	    	
	    	}	
	   
	   	}
			
	try 
	{
		// Holds the event thread 100 ms before reporting the event handled.
		Thread.sleep(100);
	} catch (InterruptedException ex) 
	{
}

		return true;
	}
	
	/**
	 * Steps about ten times a second until stop() sets th to null.
	 */
	public void run() 
	{
		while (th != null) 
		{
			move();
			drawToBuffer();
			repaint();
			if(stp==1) th.stop();
			try 
			{
				Thread.sleep(100);
			} catch (InterruptedException ex) 
			{
			}
		}
	}
	/**
	 * Skips the default background clear so the screen only shows the finished image, which avoids
	 * flicker.
	 */
	public void update(Graphics g) { paint(g); }
	public void paint(Graphics g) {g.drawImage(buffer, 0, 0, this); }
	/**
	 * Setting th to null ends the run loop and lets start() create a fresh thread.
	 */
	public void stop(){ if (th != null) {th.stop();th = null;}}
	
}
