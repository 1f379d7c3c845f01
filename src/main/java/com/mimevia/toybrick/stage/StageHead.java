/*
 * Builds the title screen. It readies the ad layer and hides it, lays out a background, a title
 * and a bottom image, and wires three buttons, each of which plays a sound before acting. Help
 * switches to StageHelp, privacy asks the game's listener to show privacy with argument 1, and
 * play switches to StageLevel. The back key is passed to the listener's esc, and the other
 * lifecycle hooks are empty.
 */
package com.mimevia.toybrick.stage;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.toybrick.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageHead extends VStage {

    public StageHead(VGame v3d) {
        super(v3d,true);
        // Sounds are loaded in the constructor, before init adds the buttons whose clicks play
        // them.
        v3d.loadFolder(Sound.class, R.music.class);
    }

    @Override
    public void init() {
        // Ads are initialised first and then hidden, so the title screen opens without them.
        game.var3dListener.initAd();
        game.var3dListener.hideAds();
        setBackground(R.image.head_background);
        game.getImage(R.image.title).touchOff().setPosition(getRateX(0.5f), getRateY(1f),Align.top).show();//title
        game.getImage(R.image.bottom).touchOff().setPosition(getRateX(0.5f), 0,Align.bottom).show();
        game.getImage(R.image.btn_help).setPosition(getWidth()-20,getHeight()-20, Align.topRight).addClicAction().show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.di);
                game.setStage(StageHelp.class);
            }
        });
        game.getImage(R.image.btn_privacy).setPosition(20,getHeight()-20, Align.topLeft).addClicAction().show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.di);
                game.var3dListener.showPrivacy(1);
            }
        });
        game.getImage(R.image.btn_play).setPosition(getRateX(0.5f), getHeight()*0.6f, Align.center).addClicAction().show().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R.music.shui);
                game.setStage(StageLevel.class);
            }
        });

    }
    @Override
    public void back() {
        game.var3dListener.esc();
    }

    @Override
    public void changing(float delta, float express) {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

}
