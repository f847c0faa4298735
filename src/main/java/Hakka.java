/*
 * Runs a side-scrolling tap-to-fly game as a Processing sketch, with audio played through Minim.
 * Each frame, draw() updates and renders the current scene through SceneManager, then advances the
 * shared static mouse state, so a click is seen as Press for exactly one scene update. The Title
 * scene leads to Select, which leads to Game; Game drives GameManager, which moves the player and
 * the pipe pairs, scores passes and detects collisions. Only the best score persists: Save writes
 * it to a three-line text file with a random offset and a check value, and load accepts it only if
 * the check matches.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.AudioSample;
import ddf.minim.Minim;

import java.io.File;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class Hakka extends PApplet {

	Input input;
	Img img;
	Music music;
	SceneManager SM;
	GameManager GM;

	int Width = 480, Height = 640;

	/**
	 * minim must exist before Music loads files, and music must exist before SceneManager, whose
	 * Title constructor starts the title BGM; load() then restores BestScore.
	 */
	public void setup() {
		minim = new Minim(this);
		img = new Img();
		music = new Music();
		SM = new SceneManager();
		GM = new GameManager();
		size(Width, Height);
		textFont(createFont("ＭＳ　ゴシック", 20));
		textAlign(CENTER);
		load();
	}

	public void draw() {

		// The scene update runs before Input.MouseUpdate, so a Press set by mousePressed is
		// visible to the scene for one frame before it becomes Pressing.
		SM.Update();
		SM.Draw();

		Input.MouseUpdate();
	}

	public void mousePressed() {
		Input.MousePressed();
	}

	public void mouseReleased() {
		Input.MouseReleased();
	}

	/****************************************************************************************/
	/*
	 * ゲームマネージャー
	 */
	/**************************************************************************************/
	class GameManager {
		Player player;// プレイヤー
		int Score;// スコア
		ArrayList<Enemy> enemy;// 敵の配列
		int effect = 0;// エフェクトフレーム
		int groundpoint = 0;

		GameManager() {
			player = new Player();
			enemy = new ArrayList<Enemy>();
			Score = 0;
		}

		/**
		 * Selects the player subclass by character number (1 to 3) and empties the pipe list, so a
		 * retry starts from a fresh player at its default position.
		 */
		public void ReSet(int i) {
			if (i == 1)
				player = new Hakka1();
			if (i == 2)
				player = new Hakka2();
			if (i == 3)
				player = new Hakka3();
			enemy.clear();
			Score = 0;
		}

		/**
		 * Once the player is dead, pipes and scrolling freeze, but player.Update still runs so the
		 * body keeps falling to the ground.
		 */
		public void Update() {
			player.Update();// プレイヤー
			if (player.Death)
				return;// プレイヤーが死んだ場合以下の処理はしない
			// groundpoint grows 4 per frame; Draw scrolls the ground by the full value and the
			// clouds by a quarter of it, so clouds move 1 pixel per frame.
			groundpoint += 4;
			/***************************************************************************/
			/*
			 * 敵
			 */
			/***************************************************************************/
			for (int i = 0; i < enemy.size(); i++) {
				Enemy d = enemy.get(i);
				d.Update();
				if (d.IsDeath()) {
					// Stepping i back after removal keeps the element that shifted into slot i
					// from being skipped.
					enemy.remove(i);
					i--;
				}
			}
			Hit();// プレイヤーと敵の当たり判定
		}

		/****************************************************************************************/
		/*
		 * プレイヤーと敵の当たり判定
		 */
		/****************************************************************************************/
		public void Hit() {
			for (Enemy d : enemy) {
				// The first test checks horizontal overlap of the player's square (x±r) with the
				// pipe column; the second fires when the player's square reaches above the gap top
				// or below the gap bottom.
				if (player.x - player.r < d.x + d.w && d.x < player.x + player.r) {
					if (player.y - player.r < d.y || d.y + d.h < player.y + player.r) {
						player.Death = true;
						effect = 10;// 衝撃
						// Zeroing g makes the dead player fall from rest instead of keeping its
						// jump speed.
						player.g = 0;
					}
				}
			}
		}

		public void Draw() {
			// Two copies of each strip 964 pixels apart wrap modulo 1928; with groundpoint 1000
			// the ground copies sit at 480-1000=-520 and 480-36=444.
			image(img.Game_Cloud, Width - (groundpoint / 4.0f) % 1928, 0);
			image(img.Game_Cloud, Width - (groundpoint / 4.0f + 964) % 1928, 0);
			// effect is set to 10 on death, so the shock sound plays on the first Draw after it;
			// the next 9 frames shift everything after this point randomly by up to 7 pixels.
			if (effect == 10)
				music.SEPlay(SENUM_Shock);
			effect--;
			if (effect > 0)
				translate(random(-7, 7), random(-7, 7));
			/***************************************************************************/
			/*
			 * 敵
			 */
			/***************************************************************************/
			for (Enemy d : enemy)
				d.Draw();
			player.Draw();// プレイヤー
			image(img.Game_Ground, Width - groundpoint % 1928, 0);
			image(img.Game_Ground, Width - (groundpoint + 964) % 1928, 0);
		}

		/****************************************************************************************/
		/*
		 * 敵の追加
		 */
		/****************************************************************************************/
		public void EnemyAdd(Enemy d) {
			enemy.add(d);
		}
	}

	/****************************************************************************************/
	/*
	 * プレイヤークラス
	 */
	/****************************************************************************************/
	class Player {
		float x = 100;// X座標
		float y = 100;// Y座標
		float r = 25;// 当たり判定の範囲
		float g = 0;// 重力
		boolean Death = false;// 死亡フラグ

		public void Update() {
			g = max(-30, g);
			y = min(570 - r, max(y - g, -r));
			// The Death check guards the effect reset so the shake starts only on first ground
			// contact; hitting a pipe already sets Death, so a later ground landing does not shake
			// again.
			if (Death == false && y + r >= 570) {
				Death = true;
				GM.effect = 10;
			}
			if (y + r >= 570)
				g = -30;
		}

		/****************************************************************************************/
		/*
		 * 描画
		 */
		/****************************************************************************************/
		public void Draw() {
			fill(0xFF95B5EA);
			pushMatrix();
			translate(x, y);
			// Tilt follows speed: g=9 gives -0.15π (nose up), and any g at or below -30 clamps to
			// +π/2.
			rotate(max(min(HALF_PI, (-g / 60) * PI), -HALF_PI));
			Img();
			popMatrix();

		}

		/**
		 * Subclasses override this to draw their own sprite; the offsets centre the image roughly
		 * on the hit point.
		 */
		public void Img() {
			image(img.Game_Hakka3, -70, -35);
		}
	}

	class Hakka1 extends Player {

		Hakka1() {
			super();
		}

		/**
		 * Gravity subtracts 0.5 per frame, and a fresh click sets the upward speed to 9, so each
		 * tap is a fixed hop.
		 */
		public void Update() {
			g -= 0.5f;
			if (Death == false) {
				if (Input.Mouse(Press)) {
					g = 9;
					music.SEPlay(SENUM_Jump);
				}
			}
			super.Update();
		}

		public void Img() {
			image(img.Game_Hakka1, -70, -35);
		}

	}

	class Hakka2 extends Player {

		Hakka2() {
			super();
		}

		/**
		 * Weaker gravity (0.15) and a held button keep g at 2.5, so holding produces a steady
		 * climb; the jump sound only plays on the first frame of a press.
		 */
		public void Update() {
			g -= 0.15f;
			if (Death == false)
				if (Input.Mouse(Pressing)) {
					g = 2.5f;
				}
			if (Death == false)
				if (Input.Mouse(Press))
					music.SEPlay(SENUM_Jump);
			super.Update();
		}

		public void Img() {
			image(img.Game_Hakka2, -70, -45);
		}
	}

	class Hakka3 extends Player {
		/**
		 * m is the current vertical speed; its sign gives the direction and its magnitude grows
		 * each frame.
		 */
		float m = 5;

		Hakka3() {
			super();
		}

		public void Update() {
			// Near the floor (y above 500) while descending, adding 5 pushes the speed back
			// upward, e.g. m=-4 becomes 1.
			if (y > 500 && m < 0)
				m += 5;
			if (Death == false) {
				if (Input.Mouse(Press)) {
					// Multiplying by -0.1/|m| leaves magnitude 0.1 with the sign flipped; e.g.
					// m=6.2 becomes -0.1.
					m *= (-0.1f / abs(m));
					music.SEPlay(SENUM_Jump);
				}
			}
			// The magnitude grows by 0.3 per frame in the current direction: -0.1 becomes -0.4,
			// then -0.7.
			m += ((m / abs(m)) * 0.3f);
			// After death the direction control stops and ordinary gravity of 0.7 per frame takes
			// over.
			if (Death)
				g -= 0.7f;
			else
				g = m;
			super.Update();
		}

		public void Img() {
			image(img.Game_Hakka3, -70, -35);
		}
	}

	/****************************************************************************************/
	/*
	 * 敵
	 */
	/****************************************************************************************/
	class Enemy {

		float x;
		float y;
		float w;
		float h;
		int hp = 1;
		float r;// 移動加速度
		boolean over = false;

		Enemy() {
			// Pipes start at x 640, past the 480-pixel window width, so they scroll in from off
			// screen.
			x = Height;
			// y is the gap top and h the gap height; r is the vertical drift, reversed when it
			// heads out of 50..320.
			y = random(420);
			h = random(150, 200);
			r = random(-1, 1);
			w = 70;
		}

		/****************************************************************************************/
		/*
		 * 更新
		 */
		/****************************************************************************************/
		public void Update() {
			x -= 3;
			// Only the drift direction is tested, so a pipe already heading back inside the band
			// is not reversed again.
			if ((y > 320 && r > 0) || (y < 50 && r < 0))
				r *= -1;
			y += r;
			// hp reaching 0 marks the pipe as fully past the left edge, and GameManager removes it
			// on that update.
			if (x + w < 0)
				hp = 0;
			// over makes each pipe score exactly once, when the player's x passes the pipe's
			// centre line.
			if (over == false && GM.player.x > x + w / 2) {
				over = true;
				GM.Score++;
				music.SEPlay(SENUM_Up);
			}
		}

		/****************************************************************************************/
		/*
		 * 描画
		 */
		/****************************************************************************************/
		public void Draw() {
			fill(0xFFEA9598);
			// The upper image is placed Height pixels above the gap top, and the lower image
			// starts at the gap's bottom edge y+h.
			image(img.Game_Dokan, x, y - Height);
			image(img.Game_Dokan, x, y + h);
		}

		public boolean IsDeath() {
			if (hp == 0)
				return true;
			return false;
		}
	}

	/****************************************************************************************/
	/*
	 * 画像クラス
	 */
	/****************************************************************************************/
	class Img {

		PImage Title;
		PImage Select_Hakka1;
		PImage Select_Hakka2;
		PImage Select_Hakka3;

		PImage Game_Sky;

		PImage Game_Dokan;
		PImage Game_Ground;
		PImage Game_Cloud;

		PImage Game_Hakka1;
		PImage Game_Hakka2;
		PImage Game_Hakka3;

		PImage UI_Button;
		PImage UI_Window;

		Img() {

			Title = loadImage("data/Img/Title.png");
			Select_Hakka1 = loadImage("data/Img/HakkaSelect1.png");
			Select_Hakka2 = loadImage("data/Img/HakkaSelect2.png");
			Select_Hakka3 = loadImage("data/Img/HakkaSelect3.png");

			Game_Sky = loadImage("data/IMG/Sky.png");
			Game_Dokan = loadImage("data/IMG/Dokan.png");
			Game_Ground = loadImage("data/IMG/Ground.png");
			Game_Cloud = loadImage("data/IMG/cloud.png");

			Game_Hakka1 = loadImage("data/IMG/Hakka1.png");
			Game_Hakka2 = loadImage("data/IMG/Hakka2.png");
			Game_Hakka3 = loadImage("data/IMG/Hakka3.png");

			UI_Button = loadImage("data/IMG/Button.png");
			UI_Window = loadImage("data/IMG/Window.png");

		}
	}

	/****************************************************************************************/
	/*
	 * マウス定数
	 */
	/****************************************************************************************/
	static int Free = 0;
	/**
	 * Mouse states run Free(0), Press(1), Pressing(2), Released(3); Press and Released each last
	 * one frame before MouseUpdate advances them.
	 */
	static int Press = Free + 1;
	static int Pressing = Press + 1;
	static int Released = Pressing + 1;

	/****************************************************************************************/
	/*
	 * マウス管理
	 */
	/****************************************************************************************/
	static class Input {
		/**
		 * A static field shared by the whole sketch; its default 0 equals Free.
		 */
		static int MouseStatus;

		Input() {
			MouseStatus = Free;
		}

		/*************************************************************************************/
		/*
		 * マウス更新
		 */
		/*************************************************************************************/
		public static void MouseUpdate() {
			// Press becomes Pressing and Released becomes Free here; Pressing persists until
			// mouseReleased.
			if (MouseStatus == Press)
				MouseStatus = Pressing;

			if (MouseStatus == Released)
				MouseStatus = Free;
		}

		/*************************************************************************************/
		/*
		 * マウスが押された場合
		 */
		/*************************************************************************************/
		public static void MousePressed() {
			MouseStatus = Press;
		}

		/*************************************************************************************/
		/*
		 * マウスが離れた場合
		 */
		/*************************************************************************************/
		public static void MouseReleased() {
			MouseStatus = Released;
		}

		/*************************************************************************************/
		/*
		 * マウス指定のステータスを取得
		 */
		/*************************************************************************************/
		static public boolean Mouse(int i) {
			if (MouseStatus == i)
				return true;
			else
				return false;
		}
	}

	Minim minim;

	/**
	 * The slots of Music's BGM and SE arrays.
	 */
	int BGMNUM_Game = 0;
	/**
	 * Constants count up from 0 so they index the 2-slot BGM array and the 5-slot SE array
	 * directly.
	 */
	int BGMNUM_Title = BGMNUM_Game + 1;

	int SENUM_Select = 0;
	int SENUM_Enter = SENUM_Select + 1;
	int SENUM_Jump = SENUM_Enter + 1;
	int SENUM_Up = SENUM_Jump + 1;
	int SENUM_Shock = SENUM_Up + 1;

	/****************************************************************************************/
	/*
	 * 音楽クラス
	 */
	/****************************************************************************************/
	class Music {

		AudioPlayer BGM[] = new AudioPlayer[2];
		AudioSample SE[];

		Music() {
			BGM[BGMNUM_Game] = minim.loadFile("data/BGM/GameBGM.mp3");
			BGM[BGMNUM_Title] = minim.loadFile("data/BGM/TitleBGM.mp3");
			SE = new AudioSample[5];
			SE[SENUM_Select] = minim.loadSample("data/SE/select.mp3");
			SE[SENUM_Enter] = minim.loadSample("data/SE/enter.mp3");
			SE[SENUM_Jump] = minim.loadSample("data/SE/jump.mp3");
			SE[SENUM_Up] = minim.loadSample("data/SE/up.mp3");
			SE[SENUM_Shock] = minim.loadSample("data/SE/shock.mp3");
		}

		public void SEPlay(int i) {
			SE[i].trigger();
		}

		/**
		 * Pausing every track first ensures that only the requested BGM is looping.
		 */
		public void BGMPlay(int i) {
			BGMSTOP();
			BGM[i].loop();
		}

		public void BGMSTOP() {
			for (AudioPlayer b : BGM)
				b.pause();
		}

		public void Close() {
			for (AudioPlayer b : BGM)
				b.close();
			for (AudioSample s : SE)
				s.close();
		}
	}

	/**
	 * Releases every audio player and sample before Minim and the applet shut down.
	 */
	public void stop() {
		music.Close();
		minim.stop();
		super.stop();
	}

	int BestScore = 0;

	public void Save() {

		// A random offset A is added to the stored score, and the third line holds F(A, score), so
		// both numbers change from save to save.
		int A = (int) random(10000);

		saveStrings("data/Save/savedata.txt", new String[] { str(A), str(BestScore + A), str(F(A, BestScore)) });
	}

	public void load() {
		// A missing folder makes list() return null, leaving BestScore at 0.
		File dir = new File(sketchPath + "/data/Save");
		String files[] = dir.list();
		BestScore = 0;
		if (files != null) {
			for (String str : files) {
				if (str.equals("savedata.txt")) {
					String Savedata[] = loadStrings("data/Save/savedata.txt");
					// 改竄されているかチェック、暗号が合わなくなる。
					if (Savedata.length == 3) {
						if (parseInt(Savedata[0]) == DF(parseInt(Savedata[1]) - parseInt(Savedata[0]),
								parseInt(Savedata[2])))
							BestScore = parseInt(Savedata[1]) - parseInt(Savedata[0]);
					}
				}
			}
		}
	}

	/**
	 * Check value: A×B×5+120; DF reverses it by dividing by B and 5 to recover A.
	 */
	public int F(int A, int B) {
		return B * A * 5 + 120;
	}

	public int DF(int A, int B) {
		// 120 is F's value when either factor is 0, so that case returns 0 without dividing.
		if (B == 120)
			return 0;
		return (B - 120) / A / 5;
	}

	class SceneManager {

		Scene MainScene;

		SceneManager() {
			MainScene = new Title();
		}

		public void Update() {
			MainScene.Update();
		}

		public void Draw() {

			MainScene.Draw();

		}

		/**
		 * The target scene is constructed by the caller right away (a Game resets GM and starts
		 * its music), but it only becomes current on the next frame, through the Next wrapper.
		 */
		public void ChangeScene(Scene next) {

			MainScene = new Next(next);
		}
	}

	class Scene {

		int frame;

		public void Update() {
			frame++;
		}

		public void Draw() {

		}
	}

	class Next extends Scene {
		Scene next;

		Next(Scene n) {
			next = n;
		}

		public void Update() {
			// By the frame this runs, the triggering Press has already become Pressing, so the new
			// scene never sees the same click.
			SM.MainScene = next;
		}
	}

	/****************************************************************************************/
	/*
	 * タイトル画面
	 */
	/****************************************************************************************/
	class Title extends Scene {

		Title() {
			music.BGMPlay(BGMNUM_Title);
		}

		public void Update() {
			// Any click anywhere leaves the title screen.
			if (Input.Mouse(Press)) {
				
				SM.ChangeScene(new Select());
				music.SEPlay(SENUM_Enter);
			}
		}

		public void Draw() {
			imageMode(CENTER);
			image(img.Title, Width / 2, Height / 2, width, height);
			fill(0);
			textAlign(LEFT);
			textSize(15);
			text("タイトル絵：サンプル絵師", 10, 610, 1);
			text("BGM：フリー音楽素材 Senses Circuit  http://www.senses-circuit.com", 10, 630, 1);
		}

	}

	/**
	 * Draws the string four times in light grey, offset 2 pixels in each direction, then once in
	 * near-black on top, giving an outlined label.
	 */
	public void text(String S, int x, int y, int z) {
		fill(200);
		text(S, x + 2, y);
		text(S, x - 2, y);
		text(S, x, y + 2);
		text(S, x, y - 2);
		fill(10);
		text(S, x, y);
	}

	/****************************************************************************************/
	/*
	 * 選択画面
	 */
	/****************************************************************************************/
	class Select extends Scene {

		Select() {
			super();
		}

		/**
		 * The button hovered on the previous frame (0 for none), used to play the select sound
		 * only when the hover moves to a different button.
		 */
		int pOnButton;

		public void Update() {

			super.Update();

			if (Input.Mouse(Press)) {

				// Three horizontal bands by mouseY select characters: 100–275 is character 2
				// (needs best score 5), 275–425 is character 1, and 425–575 is character 3 (needs
				// 15); the bounds are strict, so y=275 selects nothing.
				if (BestScore >= 5 && mouseY > 100 && mouseY < 275) {
					SM.ChangeScene(new Game(2));
					music.SEPlay(SENUM_Enter);
				}
				if (mouseY > 275 && mouseY < 425) {
					SM.ChangeScene(new Game(1));
					music.SEPlay(SENUM_Enter);
				}
				if (BestScore >= 15 && mouseY > 425 && mouseY < 575) {
					SM.ChangeScene(new Game(3));
					music.SEPlay(SENUM_Enter);
				}
			}

		}

		public void Draw() {
			textAlign(CENTER);
			imageMode(CENTER);
			image(img.Game_Sky, Width / 2, Height / 2);
			int Button = 0;
			if (BestScore < 5) {
				// A tint of 5 darkens locked characters almost to black; it stays active until the
				// noTint calls below.
				tint(5);
			}
			if (BestScore >= 5 && mouseY > 100 && mouseY < 275) {
				image(img.Select_Hakka2, Width / 2, 200, 330, 330);
				Button = 2;
			} else {
				image(img.Select_Hakka2, Width / 2, 200, 300, 300);
			}

			if (BestScore < 15) {
				tint(5);
			} else {
				noTint();
			}
			if (BestScore >= 15 && mouseY > 425 && mouseY < 575) {
				image(img.Select_Hakka3, Width / 2, 500, 260, 260);
				Button = 3;
			} else {
				image(img.Select_Hakka3, Width / 2, 500, 230, 230);
			}
			noTint();

			if (mouseY > 275 && mouseY < 425) {
				image(img.Select_Hakka1, Width / 2, 350, 360, 360);
				Button = 1;
			} else {
				image(img.Select_Hakka1, Width / 2, 350, 330, 330);
			}

			if (Button != 0 && pOnButton != Button) {
				music.SEPlay(SENUM_Select);
			}
			pOnButton = Button;

			fill(0, 100, 0);
			textSize(30);
			if (BestScore < 5)
				text("スコア５で解放", 240, 200);
			if (BestScore < 15)
				text("スコア１５で解放", 240, 530);

			textAlign(LEFT);
			text("ベストスコア　" + BestScore, 10, 30);
		}
	}

	/****************************************************************************************/
	/*
	 * ゲーム画面
	 */
	/****************************************************************************************/
	class Game extends Scene {

		/**
		 * Frames since death: 0 while alive, so it reaches 1 on the first dead frame; Draw uses it
		 * to save once and to slide the result window in.
		 */
		int resultframe;
		boolean pOnButton;
		int selectp;

		Game(int selectplayer) {
			super();
			music.BGMPlay(BGMNUM_Game);
			resultframe = 0;
			selectp = selectplayer;
			GM.ReSet(selectp);
		}

		public void Update() {
			super.Update();
			// frameCount is the sketch's global frame counter, so a pipe spawns every 120 frames
			// regardless of when the scene began.
			if (frameCount % 120 == 0)
				GM.EnemyAdd(new Enemy());
			GM.Update(); // ゲームマネージャーの更新
			if (GM.player.Death) {
				resultframe++;
				// Clicks on the result window are ignored for the first 20 frames, which is the
				// length of its slide-in.
				if (resultframe > 20 && Input.Mouse(Press)) {
					if (RectHit(mouseX, mouseY, 145, 250, 190, 76)) {
						// Retry resets GM with the same character; the new player is alive, so
						// resultframe returns to 0 on the next update.
						GM.ReSet(selectp);
						music.SEPlay(SENUM_Enter);
					}
					if (RectHit(mouseX, mouseY, 145, 350, 190, 76)) {
						SM.ChangeScene(new Title());
						music.SEPlay(SENUM_Enter);
					}
					if (RectHit(mouseX, mouseY, 145, 450, 190, 76)) {
						// Builds a status message with the character number and score and hands it
						// to open() as a shell start command.
						open("start https://twitter.com/?status="+ "フラッピーハッカでハッカドール" + selectp + "号を使って" + GM.Score
								+ "点捗ったよ！%20#マスコットアプリ文化祭");
						music.SEPlay(SENUM_Enter);
					}
				}
			} else
				resultframe = 0;
		}

		public void Draw() {
			imageMode(CORNER);
			image(img.Game_Sky, 0, 0);

			GM.Draw();

			if (GM.player.Death) {
				// Update runs before Draw in each frame, so resultframe is 1 here exactly once per
				// death, which records and saves the best score once.
				if (resultframe == 1) {
					if (BestScore < GM.Score)
						BestScore = GM.Score;
					Save();
				}
				if (resultframe > 0) {
					// The window slides up from the bottom: at resultframe 10 the offset is
					// 640-320=320, and from 20 on it is 0.
					translate(0, max(Height - Height * resultframe / 20.0f, 0));// ゆっくりでてくるやつ
					image(img.UI_Window, 65, 70);
					boolean OnButton = false;
					// A hovered button is drawn 5 pixels larger on each side; the hit rectangles
					// match those used in Update.
					if (RectHit(mouseX, mouseY, 145, 250, 190, 76)) {
						image(img.UI_Button, 140, 245, 200, 86);
						OnButton = true;
					} else {
						image(img.UI_Button, 145, 250, 190, 76);
					}
					if (RectHit(mouseX, mouseY, 145, 350, 190, 76)) {
						image(img.UI_Button, 140, 345, 200, 86);
						OnButton = true;
					} else {
						image(img.UI_Button, 145, 350, 190, 76);
					}
					if (RectHit(mouseX, mouseY, 145, 450, 190, 76)) {
						image(img.UI_Button, 140, 445, 200, 86);
						OnButton = true;
					} else {
						image(img.UI_Button, 145, 450, 190, 76);
					}
					// The select sound plays when the pointer moves onto any button from no
					// button, not when it moves between buttons.
					if (pOnButton == false && OnButton) {
						music.SEPlay(SENUM_Select);
					}
					pOnButton = OnButton;
					fill(0, 100, 0);
					textSize(30);

					textAlign(LEFT);

					text("スコア", 110, 130);
					text("ベストスコア", 110, 210);

					textAlign(RIGHT);
					text(GM.Score, 380, 130);
					text(BestScore, 380, 210);

					textAlign(CENTER);

					text("もういちど", 240, 295);
					text("タイトル", 240, 395);
					text("ツイート", 240, 495);
				}
			} else
				text(GM.Score, 50, 50);
		}
	}

	/*
	 * ボタン判定
	 */
	public boolean RectHit(int X, int Y, int bx, int by, int bw, int bh) {
		// X 移動先
		// Y 移動先
		// bx ボタンのX
		// by ボタンのY
		// bw ボタンの幅
		// bh ボタンの高さ
		// 戻り値 ボタンと重なってる場合true, 重なってない場合false

		if (X > bx && bx + bw > X && Y > by && by + bh > Y)
			return true;
		// The edges are excluded, so a point on a button's border does not count as a hit.
		return false;
	}

	/****************************************************************************************/
	/*
	 * プログラム開始
	 */
	/****************************************************************************************/
	public static void main(String args[]) {
		// The sketch name is placed before any command-line arguments so PApplet can start this
		// class.
		String sketchArgs[] = { "Hakka" };
		if (args != null)
			PApplet.main(PApplet.concat(sketchArgs, args));
		else
			PApplet.main(sketchArgs);

	}

}
