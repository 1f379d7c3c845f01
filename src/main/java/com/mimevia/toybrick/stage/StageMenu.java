/*
 * Shows a paged menu of 24 images, four per page in a 2-by-2 grid over six pages, with arrow
 * buttons that cycle through the pages. Item id 0 replaces the grid with four colour images, each
 * of which starts StageGame with -1 and its colour. Any other id starts StageGame with id - 1.
 * showPage and showDiyPage only toggle visibility, hiding every image before showing the wanted
 * set.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenroro.toybrick.R;

import java.io.Serializable;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageMenu extends VStage {

	public StageMenu(VGame game){
		super(game,true);
	}
	
	private int int_page;
	private Array<Image> items = new Array<>();
	private Array<Image> diy_items = new Array<>();
	
	/**
	 * The last page index, so there are int_pageMax + 1 pages.
	 */
	private int int_pageMax = 5;

	@Override
	public void init() {
		setBackground(R.image.menu_background);
		
		game.getImage(R.image.menu_home).setPosition(20, getHeight()-20, Align.topLeft).addClicAction().show()
		.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.di);
				game.setStage(StageHead.class);
			}
		});
		
		game.getImage(R.image.btn_hide).setPosition(getRateX(0.1f), getRateY(0.5f), Align.left).addClicAction().show()
		.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The post-decrement compares the old page: from 0 it wraps to int_pageMax,
				// otherwise it steps back one.
				if(int_page--<1){
					int_page = int_pageMax;
				}
				game.playSound(R.music.wo);
				showPage(int_page);
			}
		});

		game.getImage(R.image.btn_hide).setOrigin(Align.center).setScaleX(-1).setPosition(getRateX(0.9f), getRateY(0.5f), Align.right).addClicAction().show()
		.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The post-increment compares the old page: from 5 it wraps to 0, otherwise it
				// steps forward one.
				if(int_page++>int_pageMax-1){
					int_page = 0;
				}
				game.playSound(R.music.wo);
				showPage(int_page);
			}
		});
		
		for(int i=0;i<int_pageMax+1;i++){
			for(int j=0;j<2;j++){
				for(int w=0;w<2;w++){
					// Ids are produced in the same order the images are added, so items.get(id) is
					// the image with that id, which showPage relies on.
					final int id = i*4+j*2+w;
					// For column 0 and row 0 the bottom-right corner sits 5 units left of and
					// above the screen centre. Column 1 shifts right, and row 1 down, by self()'s
					// size plus 10, leaving a 10-unit gap around the centre.
					Image item = game.getImage("image/menu_"+id+".png").
							setPosition(getRateX(0.5f)-5+w*(self().getWidth()+10), 
									getRateY(0.5f)+5-j*(self().getHeight()+10), Align.bottomRight).
							addClicAction().setVisible(false).show();
					items.add(item);
					item.addListener(new ClickListener(){
						public void clicked(InputEvent event, float x, float y) {
							if(id>0){
								game.playSound(R.music.dinglililili);
								game.setData(new Integer[]{id-1});
								game.setStage(StageGame.class);
							}else{
								game.playSound(R.music.di);
								showDiyPage();
							}
						}
					});
				}
			}
		}
		
		
		final String[] colors = {"green","gray","yellow","blue"};
		for(int j=0;j<2;j++){
			for(int w=0;w<2;w++){
				final int id = j*2+w;
				// Each DIY image sends -1 with its colour, in the order green, gray, yellow, blue.
				final String color = colors[id];
				Image item = game.getImage("image/menu_0_"+id+".png").
						setPosition(getRateX(0.5f)-5+w*(self().getWidth()+10), 
								getRateY(0.5f)+5-j*(self().getHeight()+10), Align.bottomRight).
						addClicAction().setVisible(false).show();
				diy_items.add(item);
				item.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						game.playSound(R.music.dinglililili);
						game.setData(new Serializable[]{-1,color});
						game.setStage(StageGame.class);	
					}
				});
			}
		}
		
		showPage(0);
	}

	public void showDiyPage(){
		for(Image i:items){
			i.setVisible(false);
		}
		for(Image i:diy_items){
			i.setVisible(true);
		}
	}
	
	public void showPage(int pageCount){
		for(Image i:diy_items){
			i.setVisible(false);
		}
		for(Image i:items){
			i.setVisible(false);
		}
		for(int i=0;i<4;i++){
			// pageCount must be 0 to int_pageMax, since items holds exactly (int_pageMax + 1) * 4
			// images.
			items.get(pageCount*4+i).setVisible(true);
		}
	}
	
	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void start() {
	}

	@Override
	public void back() {
	}

	@Override
	public void changing(float nowStage, float nextStage) {
	}

	@Override
	public void reStart() {
		
		int_page = 0;
		showPage(0);
	}

}
